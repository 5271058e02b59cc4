/*
 * Marker subtype of the raw ItemActionListener that declares no methods of its own.
 */
package com.melvenix.android.ui.viewmodel;

public interface ExtendedItemActionListener extends ItemActionListener {
}
