/*
 * Callback contract through which a Bode plot reports zoom changes.
 */
package com.peltetro.cme2;

/**
 * Receives zoom events from a Bode plot; zoom-in carries the axes involved.
 */
public interface Plot2DListenerBode
{
   public void zoomInEvent(AxisListBode axisList);

   public void zoomOutEvent();

}
