/*
 * Pairs an int image value with a text label for one selectable item. The text can never be null,
 * because both the constructor and the setter check it.
 */
package com.weldenia.estamp.model;

import kotlin.jvm.internal.Intrinsics;

public final class SelectionItem {
   private int itemImage;
   private String itemText;

   public SelectionItem(int itemImage, String itemText) {
      super();
      Intrinsics.checkNotNullParameter(itemText, "itemText");
      this.itemImage = itemImage;
      this.itemText = itemText;
   }

   public int getItemImage() {
      return this.itemImage;
   }

   public String getItemText() {
      return this.itemText;
   }

   public void setItemImage(int itemImage) {
      this.itemImage = itemImage;
   }

   public void setItemText(String itemText) {
      Intrinsics.checkNotNullParameter(itemText, "<set-?>");
      this.itemText = itemText;
   }
}
