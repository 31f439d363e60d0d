/*
 * Stand-in for iPicker's selection event type (not served), which the picture screens subscribe to.
 */
package com.liuguangqiang.ipicker.events;

public class IPickerEvent {
}
