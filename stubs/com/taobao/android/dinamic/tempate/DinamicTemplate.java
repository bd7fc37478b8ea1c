// Stand-in for Dinamic (DinamicX's predecessor, the maker's): the template type that the in-tree
// ViewResult copy holds. No Dinamic engine runs here.
package com.taobao.android.dinamic.tempate;

public class DinamicTemplate {
}
