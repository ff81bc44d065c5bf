package com.lanlevel.app.event;

/**
 * The user's avatar was changed; the my page reloads the profile when it shows again.
 */
public class AvatarChangeEvent {
}
