/*
 * DaoSession builds one per DAO. It reflects over the DAO class for the table name and the column
 * properties, then derives the column-name array and the primary key from those properties.
 */
package com.ralnevex.insurance.customer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * What a DAO needs to know about its table, read from the DAO class itself: the static TABLENAME
 * and the EntityProperty constants of its nested Properties class, ordered by column position.
 */
public class DaoConfig {
    public final Database db;
    public final String tablename;
    public final EntityProperty[] properties;
    public final String[] allColumns;
    public final EntityProperty pkProperty;

    public DaoConfig(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        this.db = db;
        try {
            // The field is static, so get(null) reads it. A DAO without a public TABLENAME makes
            // the constructor throw IllegalStateException.
            this.tablename = (String) daoClass.getField("TABLENAME").get(null);
            Class<?> propertiesClass = Class.forName(daoClass.getName() + "$Properties");
            List<EntityProperty> list = new ArrayList<>();
            for (Field field : propertiesClass.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == EntityProperty.class) {
                    list.add((EntityProperty) field.get(null));
                }
            }
            EntityProperty[] ordered = new EntityProperty[list.size()];
            // Each property goes to the slot of its ordinal, so the ordinals must run from 0 to
            // n-1 once each. For example, ordinals 2, 0, 1 end up as [0, 1, 2], whatever order
            // getDeclaredFields returned them in.
            for (EntityProperty property : list) {
                ordered[property.ordinal] = property;
            }
            this.properties = ordered;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not read the schema of " + daoClass.getName(), e);
        }
        allColumns = new String[properties.length];
        EntityProperty pk = null;
        for (int i = 0; i < properties.length; i++) {
            allColumns[i] = properties[i].columnName;
            // If no property is the primary key, pkProperty stays null; if several are, the last
            // by ordinal wins.
            if (properties[i].primaryKey) {
                pk = properties[i];
            }
        }
        pkProperty = pk;
    }
}
