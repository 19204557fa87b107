package com.evvelix.procalc;

// Kind of value produced by an evaluation
enum ResultType {
   STRING,
   DOUBLE,
   LONG,
   /**
    * Marks a division by zero as a result kind of its own.
    */
   DIVIDE_BY_ZERO,
}
