/*
 * Two layout choices for showing items: a grid or a list.
 */
package cyd.boskoop.models.enums;

public enum ViewType {

    GRID, LIST

}
