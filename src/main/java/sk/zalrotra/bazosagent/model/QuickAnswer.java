/*
 * Holds one stored text with its row id; QuickAnswerAdapter, registered in BazosDatabase, reads
 * and writes both fields.
 */
package sk.zalrotra.bazosagent.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * id has no setter and is package-private. Only content can be set from outside.
 */
public class QuickAnswer extends BaseModel {
    int id;

    String content;

    /**
     * Returns 0, the int default, until an adapter fills the field.
     */
    public int getId() {
        return id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
