/*
 * Empty interface inheriting the _ID and _COUNT column name constants from BaseColumns.
 */
package com.melvenix.android.base2.sql;

import android.provider.BaseColumns;

public interface TableColumns extends BaseColumns {
}
