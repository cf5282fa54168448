/* Stand-in for the Facebook SDK's GameRequestDialog: empty, only used as a field type. */
package com.facebook.share.widget;

public class GameRequestDialog {
}
