/*
 * Status values that drive each timeline row's marker and dimming.
 */
package com.apps.motofit.ui.Notes

enum class OrderStatus {
    COMPLETED, ACTIVE, INACTIVE
}
