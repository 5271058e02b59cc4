/*
 * Maps the public instance fields of a subclass onto one SQLite table through reflection. The
 * table name is the subclass's simple name. Each public non-static field of type Integer, Long,
 * Float, Double or String becomes a column, and rid is the autoincrement primary key. getCreateSQL
 * builds the schema, getValues turns fields into ContentValues for writes, and setValues fills
 * fields back from a cursor row. store, update and remove hand the entity to StoreManager, which
 * addresses the row by rid; a rid of -1 means the entity has not been stored yet.
 */
package com.dornemex.eas.eclite.store;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public abstract class DbEntity implements Serializable {
    /**
     * Type codes read only by getColFromCursor; the reflection methods below choose by the field's
     * class instead.
     */
    public static final int DOUBLE = 1;
    public static final int FLOAT = 2;
    public static final int INT = 0;
    public static final int SHORT = 4;
    public static final int STRING = 3;
    private static final String[] EMPTY_STRING_ARRAY = new String[0];
    /**
     * Row id: -1 until store assigns the id returned by the insert, and the value that update and
     * remove put into their rid= clause.
     */
    public Long rid = -1L;

    /**
     * i is the column index and typeCode a code from the type constants above. Any code other than 0, 1,
     * 2 or 4 is read as a string, STRING (3) included.
     */
    public static Object getColFromCursor(Cursor cursor, int i, int typeCode) {
        Object valueOf;
        switch (typeCode) {
            case 0:
                valueOf = Integer.valueOf(cursor.getInt(i));
                break;
            case 1:
                valueOf = Double.valueOf(cursor.getDouble(i));
                break;
            case 2:
                valueOf = Float.valueOf(cursor.getFloat(i));
                break;
            case 4:
                valueOf = Short.valueOf(cursor.getShort(i));
                break;
            default:
                valueOf = cursor.getString(i);
                break;
        }
        return valueOf;
    }

    /**
     * Lists the names of every public non-static field in the order getFields returns them, with
     * rid included and no filter on type; register stores this list as the table's columns.
     */
    public String[] genCOLS() {
        ArrayList arrayList = new ArrayList();
        Field[] fields = getClass().getFields();
        for (Field field : fields) {
            String name = field.getName();
            if (!Modifier.isStatic(field.getModifiers())) {
                arrayList.add(name);
            }
        }
        // The empty array only tells toArray the element type; for a non-empty list a new array of
        // the right size is allocated.
        return (String[]) arrayList.toArray(EMPTY_STRING_ARRAY);
    }

    /**
     * Returns the list that register stored under this store name, or null if this class was never
     * registered.
     */
    public String[] getCOLS() {
        return StoreManager.getColumns(getStoreName());
    }

    /**
     * Example: a subclass Foo with public Integer a and String b yields "CREATE TABLE Foo( rid
     * INTEGER PRIMARY KEY AUTOINCREMENT ,a INTEGER,b TEXT)". Fields of other types, such as Short
     * or primitives, get no column. StoreHelper.onUpgrade compares this exact text with the stored
     * schema, so any change to the text rebuilds the table.
     */
    public String getCreateSQL() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("CREATE TABLE ");
        stringBuffer.append(getStoreName());
        stringBuffer.append("( rid INTEGER PRIMARY KEY AUTOINCREMENT ");
        Field[] fields = getClass().getFields();
        for (Field field : fields) {
            String name = field.getName();
            if (!"rid".equals(name) && !Modifier.isStatic(field.getModifiers())) {
                Class<?> type = field.getType();
                if (type.equals(Integer.class)) {
                    stringBuffer.append("," + name + " INTEGER");
                } else if (type.equals(Long.class)) {
                    stringBuffer.append("," + name + " LONG");
                } else if (type.equals(Float.class)) {
                    stringBuffer.append("," + name + " FLOAT");
                } else if (type.equals(Double.class)) {
                    stringBuffer.append("," + name + " DOUBLE");
                } else if (type.equals(String.class)) {
                    stringBuffer.append("," + name + " TEXT");
                }
            }
        }
        stringBuffer.append(")");
        return stringBuffer.toString();
    }

    /**
     * Optional extra statement that StoreHelper runs right after the CREATE TABLE; null, the
     * default, runs nothing.
     */
    public String getPostCreatSQL() {
        return null;
    }

    public Long getRid() {
        return this.rid;
    }

    public String getStoreName() {
        return getClass().getSimpleName();
    }

    /**
     * Writes the same fields that getCreateSQL turns into columns. rid is left out so that the
     * database assigns it on insert and it is not rewritten on update. A null field is put as a
     * null value, so the column is written as NULL rather than omitted.
     */
    public ContentValues getValues() throws Exception {
        ContentValues contentValues = new ContentValues();
        Field[] fields = getClass().getFields();
        for (Field field : fields) {
            String name = field.getName();
            if (!"rid".equals(name) && !Modifier.isStatic(field.getModifiers())) {
                Class<?> type = field.getType();
                Object obj = field.get(this);
                if (type.equals(Integer.class)) {
                    Integer num = null;
                    if (obj != null) {
                        num = (Integer) obj;
                    }
                    contentValues.put(name, num);
                } else if (type.equals(Long.class)) {
                    Long l = null;
                    if (obj != null) {
                        l = (Long) obj;
                    }
                    contentValues.put(name, l);
                } else if (type.equals(Float.class)) {
                    Float f = null;
                    if (obj != null) {
                        f = (Float) obj;
                    }
                    contentValues.put(name, f);
                } else if (type.equals(Double.class)) {
                    Double d = null;
                    if (obj != null) {
                        d = (Double) obj;
                    }
                    contentValues.put(name, d);
                } else if (type.equals(String.class)) {
                    String s = null;
                    if (obj != null) {
                        s = (String) obj;
                    }
                    contentValues.put(name, s);
                }
            }
        }
        return contentValues;
    }

    public boolean isPersisted() {
        // Holds only while rid is not -1; a failed insert in store also leaves -1.
        return this.rid.longValue() != -1;
    }

    public void remove() throws Exception {
        StoreManager.delete(this);
    }

    /**
     * whereClause is a raw WHERE clause; null deletes every row of the table.
     */
    public void removeByCondition(String whereClause) throws Exception {
        StoreManager.deleteByCondition(this, whereClause);
    }

    public void setRid(Long l) {
        this.rid = l;
    }

    /**
     * Fills every field whose name matches a cursor column, rid included, so a row that is read
     * back gets its id. Fields with no matching column keep their value. For the numeric types, a
     * NULL cell sets the field to null rather than to the 0 the cursor getter would return.
     */
    public void setValues(Cursor cursor) throws Exception {
        Field[] fields = getClass().getFields();
        for (Field field : fields) {
            int columnIndex = cursor.getColumnIndex(field.getName());
            if (columnIndex != -1 && !Modifier.isStatic(field.getModifiers())) {
                Class<?> type = field.getType();
                if (type.equals(Integer.class)) {
                    field.set(this, cursor.isNull(columnIndex) ? null : Integer.valueOf(cursor.getInt(columnIndex)));
                } else if (type.equals(Long.class)) {
                    field.set(this, cursor.isNull(columnIndex) ? null : Long.valueOf(cursor.getLong(columnIndex)));
                } else if (type.equals(Float.class)) {
                    field.set(this, cursor.isNull(columnIndex) ? null : Float.valueOf(cursor.getFloat(columnIndex)));
                } else if (type.equals(Double.class)) {
                    field.set(this, cursor.isNull(columnIndex) ? null : Double.valueOf(cursor.getDouble(columnIndex)));
                } else if (type.equals(String.class)) {
                    field.set(this, cursor.getString(columnIndex));
                }
            }
        }
    }

    /**
     * Inserts this entity as a new row and overwrites rid with the new id; calling it twice
     * inserts two rows.
     */
    public void store() throws Exception {
        StoreManager.store(this);
    }

    /**
     * Writes all columns to the row whose rid matches; while rid is -1, no row matches.
     */
    public void update() throws Exception {
        StoreManager.update(this);
    }
}
