/*
 * Declares callbacks for a zoom-in carrying an AxisList and for a zoom-out.
 */
package com.peltetro.cme2;

public interface Plot2DListener
{
   public void zoomInEvent(AxisList axisList);

   public void zoomOutEvent();

}
