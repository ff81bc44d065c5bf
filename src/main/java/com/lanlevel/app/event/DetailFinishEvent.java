package com.lanlevel.app.event;

/**
 * Closes the book detail screen.
 */
public class DetailFinishEvent {
}
