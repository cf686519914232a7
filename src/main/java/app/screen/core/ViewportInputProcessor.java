/*
 * Converts pointer events from screen pixels to world units of the shared WorldViewport, then
 * passes them on to InputHandler's listeners. Points are mapped with toWorldX and toWorldY, while
 * pan deltas are scaled as lengths with no offset.
 */
package app.screen.core;

public class ViewportInputProcessor extends InputHandler
{
  @Override
  public void notifyDrag(float paramFloat1, float paramFloat2)
  {
    WorldViewport localWorldViewport = WorldViewport.getInstance();
    float f1 = localWorldViewport.toWorldX(paramFloat1);
    float f2 = localWorldViewport.toWorldY(paramFloat2);
    super.notifyDrag(f1, f2);
  }

  @Override
  public void notifyPan(float paramFloat1, float paramFloat2)
  {
    WorldViewport localWorldViewport = WorldViewport.getInstance();
    float f1 = localWorldViewport.toWorldLength(paramFloat1);
    float f2 = localWorldViewport.toWorldLength(paramFloat2);
    super.notifyPan(f1, f2);
  }

  @Override
  public void notifyPress(float paramFloat1, float paramFloat2)
  {
    WorldViewport localWorldViewport = WorldViewport.getInstance();
    float f1 = localWorldViewport.toWorldX(paramFloat1);
    float f2 = localWorldViewport.toWorldY(paramFloat2);
    super.notifyPress(f1, f2);
  }

  @Override
  public void notifyScale(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
  {
    WorldViewport localWorldViewport = WorldViewport.getInstance();
    float f1 = localWorldViewport.toWorldX(paramFloat1);
    float f2 = localWorldViewport.toWorldY(paramFloat2);
    float f3 = localWorldViewport.toWorldX(paramFloat3);
    float f4 = localWorldViewport.toWorldY(paramFloat4);
    super.notifyScale(f1, f2, f3, f4);
  }
}
