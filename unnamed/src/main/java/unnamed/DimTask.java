/*
 * Runs as a repeating dimmer ramp: each run moves the node's level by a fixed signed step, clamped
 * to 0..255, and writes it to both the node and the view's slider. Once the slider reaches either
 * end, the scheduler's repeating task is cancelled.
 */
package unnamed;

import javax.swing.SwingUtilities;

public final class DimTask implements Runnable {
  public DimmerView dimmerView;
  public DimmerNode node;
  public int currentLevel = 0;
  public int step = 0;
  
  public DimTask(DimmerNode currentNode, DimmerView view, int step){
    this.node = currentNode;
    this.dimmerView = view;
    // The ramp starts from the node's current value, so a task built at level 100 with step 10
    // stores 110 on its first run.
    currentLevel = this.node.getValue();
    this.step = step;
  }
  
  public final void run(){
    // The clamp keeps a negative step from going below 0, so 5 - 10 stores 0.
    currentLevel = Math.max(0, Math.min(255, currentLevel + step));
    node.setValue(currentLevel);
    dimmerView.slider.setLevel(currentLevel);
    dimmerView.slider.repaint();

    // The level is clamped to 0..255 first, so 250 + 10 stores 255 and the task stops.
    if (dimmerView.slider.level <= 0 || dimmerView.slider.level >= 255){
      // The cancel is queued with invokeLater rather than made inside this run.
      SwingUtilities.invokeLater(new Runnable(){
        public void run(){
          Logger.info("GuessThread cancelling task");
          TaskScheduler.getInstance().cancelRepeating();
          Logger.info("GuessThread cancelled task");
        }
      });
    }

    Logger.info("GuessThread executed one cycle");
  }
}
