package com.lanlevel.app.event;

/**
 * Reading aloud finished a page: the reader goes on reading aloud.
 */
public class NextPageEvent {
}
