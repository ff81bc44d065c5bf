package com.lanlevel.app.event;

/**
 * Asks the reader to turn off automatic chapter purchase.
 */
public class StatusEvent {
}
