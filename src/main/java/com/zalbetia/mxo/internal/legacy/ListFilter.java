package com.zalbetia.mxo.internal.legacy;

import java.util.List;

 /**
  * Takes and returns raw lists; element types are unchecked by the compiler.
  */
 public interface ListFilter{
     public List filter(List collection);
   }
