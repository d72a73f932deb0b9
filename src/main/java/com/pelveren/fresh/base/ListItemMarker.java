/*
 * Declares no members; implementing types carry only the type tag.
 */
package com.pelveren.fresh.base;

public interface ListItemMarker {
}
