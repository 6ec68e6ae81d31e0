// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): SQL functions as properties.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.ArrayList;

public class Method extends Property<Object> {
    public Method(String methodName, IProperty... properties) {
        super(null, methodName);
        StringBuilder sb = new StringBuilder(methodName).append('(');
        if (properties.length == 0) sb.append('*');
        for (int i = 0; i < properties.length; i++) {
            if (i > 0) sb.append(',');
            properties[i].appendColumn(sb, new ArrayList<>());
        }
        rawSql = sb.append(')').toString();
    }

    public static Method count(IProperty... properties) {
        return new Method("COUNT", properties);
    }

    public static Method max(IProperty... properties) {
        return new Method("MAX", properties);
    }
}
