/*
 * Shared booking-state strings; ASSIGNED holds the text "Confirmed", so match on the constant, not
 * its name.
 */
package com.apps.motofit.ui.Notes;

public interface BookingStatus {
    String BOOKED = "Booked";
    String ASSIGNED = "Confirmed";
    String IN_PROCESS = "InProcess";
    String CUSTOMER_CANCEL = "CustomerCancelled";
    String AGENT_CANCEL = "AgentCancelled";
    String COMPLETED = "Completed";
}
