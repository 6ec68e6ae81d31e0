/*
 * Holds one ITEM element read by Simple XML, with its STATUS and IDAD child texts, and maps a
 * numeric trash code to a localized reason string.
 */
package sk.zalrotra.bazosagent.model;

import android.content.Context;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import sk.zalrotra.bazosagent.R;

/**
 * With strict set to false, Simple XML ignores unknown child elements instead of failing the
 * parse.
 */
@Root(name = "ITEM", strict = false)
public class ItemStatusXml {
    @Element(name = "STATUS")
    public String status;

    @Element(name = "IDAD")
    public String idad;

    /**
     * Codes 2, 4 and 1 get their own messages. Any other code, including the 0 that ArticleAdapter
     * loads for a missing mTrashedBy, gets the deleted-by-you message.
     */
    public static String getTrashReason(Context context, int trashedBy) {
        String rc;
        switch (trashedBy) {
            case 2:
                rc = context.getString(R.string.trash_reason_deleted_by_admin);
                break;
            case 4:
                rc = context.getString(R.string.trash_reason_deleted_by_blacklist);
                break;
            case 1:
                rc = context.getString(R.string.trash_reason_deleted_by_seller);
                break;
            default:
                rc = context.getString(R.string.trash_reason_deleted_by_you);
                break;
        }
        return rc;
    }
}
