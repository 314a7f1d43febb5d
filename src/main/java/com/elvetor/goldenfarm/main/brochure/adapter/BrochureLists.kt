/*
 * Holds two mutable lists, one of PDF items and one of video items.
 */
package com.elvetor.goldenfarm.main.brochure.adapter

class BrochureLists(
  var pdfList: ArrayList<PdfItem> = arrayListOf(),
  var vdoList: ArrayList<VdoItem> = arrayListOf()
)
