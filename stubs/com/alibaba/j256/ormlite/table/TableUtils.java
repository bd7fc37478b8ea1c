/*
 * Stand-in for the ORMLite fork's TableUtils (com.alibaba.j256.ormlite.table, the maker's): tables
 * made by ORMLite 4.48 from a table config that config() builds out of the fork's annotations.
 */
package com.alibaba.j256.ormlite.table;

import com.alibaba.j256.ormlite.field.DatabaseField;
import com.alibaba.j256.ormlite.misc.JavaxPersistence;
import com.alibaba.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.field.DatabaseFieldConfig;
import com.j256.ormlite.table.DatabaseTableConfig;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TableUtils {

    public static <T> int createTable(ConnectionSource connectionSource, Class<T> clazz) throws SQLException {
        return com.j256.ormlite.table.TableUtils.createTable(connectionSource, config(connectionSource, clazz));
    }

    public static <T> int createTableIfNotExists(ConnectionSource connectionSource, Class<T> clazz) throws SQLException {
        return com.j256.ormlite.table.TableUtils.createTableIfNotExists(connectionSource, config(connectionSource, clazz));
    }

    public static <T> List<String> getCreateTableStatements(ConnectionSource connectionSource, Class<T> clazz) throws SQLException {
        return com.j256.ormlite.table.TableUtils.getCreateTableStatements(connectionSource, config(connectionSource, clazz));
    }

    /** The table config of a bean: @DatabaseTable's name and a column per @DatabaseField, as ORMLite reads its own annotations. */
    public static <T> DatabaseTableConfig<T> config(com.j256.ormlite.support.ConnectionSource cs, Class<T> clazz) throws SQLException {
        DatabaseTable table = clazz.getAnnotation(DatabaseTable.class);
        String tableName = table != null && !table.tableName().isEmpty() ? table.tableName() : JavaxPersistence.getEntityName(clazz);
        if (tableName == null) tableName = clazz.getSimpleName().toLowerCase(Locale.ENGLISH);
        List<DatabaseFieldConfig> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                DatabaseField a = field.getAnnotation(DatabaseField.class);
                if (a != null) fields.add(DatabaseFieldConfig.fromDatabaseField(cs.getDatabaseType(), tableName, field, asOrmLite(a)));
            }
        }
        return new DatabaseTableConfig<>(clazz, tableName, fields);
    }

    /** ORMLite's @DatabaseField with the fork annotation's values, ORMLite's defaults elsewhere. */
    private static com.j256.ormlite.field.DatabaseField asOrmLite(DatabaseField a) {
        Class<?> type = com.j256.ormlite.field.DatabaseField.class;
        return (com.j256.ormlite.field.DatabaseField) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            try {
                return DatabaseField.class.getMethod(m.getName(), m.getParameterTypes()).invoke(a, args);
            } catch (NoSuchMethodException e) {
                // Every attribute other than generatedId and unique, such as columnName or
                // canBeNull, gets ORMLite's default here. ORMLite itself reads these from the
                // field's own annotation.
                return m.getDefaultValue();
            }
        });
    }
}
