/*
 * Holds one message row tied to an item; MessageAdapter reads and writes its package-private
 * fields directly to map them onto the `Message` table.
 */
package sk.zalrotra.bazosagent.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Message extends BaseModel {
    int id;

    String content;

    long timestamp;

    boolean invisible;

    int articleId;

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }
}
