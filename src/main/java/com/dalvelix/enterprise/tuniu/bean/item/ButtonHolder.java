/*
 * Keeps a button row's views plus the ButtonItem that created them.
 */
package com.dalvelix.enterprise.tuniu.bean.item;

import android.widget.Button;
import android.widget.ImageView;

class ButtonHolder {
  final ButtonItem owner;
  Button button;
  ImageView icon;;

  ButtonHolder(ButtonItem i) {
    owner = i;
  }
}
