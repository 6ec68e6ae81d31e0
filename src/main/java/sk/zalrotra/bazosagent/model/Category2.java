package sk.zalrotra.bazosagent.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * id has no setter and is package-private. Only name can be set from outside.
 */
public class Category2 extends BaseModel {
    int id;

    String name;

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
