package com.evvelix.procalc.sheet.io;

import java.io.Serializable;

import com.evvelix.procalc.sheet.grid.Row;

/**
 * A labelled size, used for the height of a sheet row.
 */
public class SheetDimension implements Row, Serializable {
  String label;
  int size;

  /**
   * Package-private, so only code in this package creates instances.
   */
  SheetDimension(String label, int size) {
    super();
    this.label = label;
    this.size = size;
  }

  @Override
  public int getHeight() {
    return size;
  }

  @Override
  public String getLabel() {
    return label;
  }
}
