/*
 * Declares a PopupWindow subclass that adds no fields or behaviour of its own.
 */
package com.lanrivan.user.userinformation.ui;

import android.widget.PopupWindow;

public class DialogRichEditorColor extends PopupWindow{
	
}
