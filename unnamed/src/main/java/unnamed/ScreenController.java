/*
 * Routes UI gestures, model events and ISY client events into screen changes and device commands.
 * Widget clicks dispatch on numeric widget kinds: folder-like kinds open folders, while relay,
 * dimmer, thermostat and security kinds build ISYCommands. Work that touches the screen goes
 * through runLater with invokeLater, and commands go to the task manager. Several fields carry
 * state between calls. lastCommandTime links a dimmer press to its release. blastLastUpdate and
 * screenReady drive startup detection. pendingFolder holds the last folder shown, to restore after
 * a reconnect. The constructor registers this object as listener on the client, model and
 * scheduler, and stores it in the static instance field.
 */
package unnamed;

import com.universaldevices.device.model.UDControl;
import com.universaldevices.device.model.UDNode;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

import mbdatasys.isydevice.widgets.IControl;
import mbdatasys.isydevice.widgets.IDeviceScreen;
import mbdatasys.isydevice.widgets.IFolder;
import mbdatasys.isydevice.widgets.IWidget;

import bridero.remoteclient.ISYCommand;
import bridero.remoteclient.ISYEvent;
import bridero.remoteclient.ISYEventListener;
import bridero.remoteclient.ISYN800ClientWrapper;
import bridero.remoteclient.MeterEvent;
import bridero.remoteclient.MyISYInsteonClient;

public final class ScreenController implements ScreenListener, ActionHandler, ModelListener, ISYEventListener {
	/**
	 * Screen that every folder change, refresh and navigation update is sent to; handlers cast it
	 * and its current folder to concrete types in some branches.
	 */
	private IDeviceScreen screen;

	public Folders screenModel;

	public TaskManager taskManager;
	
	public ISYN800ClientWrapper client;
  
  	/**
  	 * Holds the most recently constructed controller, since each constructor overwrites it.
  	 */
  	public static ScreenController instance = null;

  private ConnectionMonitor connectionMonitor;
  /**
   * Set when a dimmer press sends BMAN; read on release to work out how long the SMAN stop must
   * wait.
   */
  public long lastCommandTime;
  /**
   * Becomes true only in the blast-detect task, once event traffic has gone quiet; until then
   * model show requests and reconnects do not show regular folders.
   */
  public boolean screenReady;
  /**
   * Stamped with the current time by every ISY event except type 7; the blast-detect task resets
   * it to -1 and treats a value below 1 as "no events since the last check".
   */
  public long blastLastUpdate;
  /**
   * Set by showFolder to the folder just shown, and reopened when the client comes back online
   * after the screen is ready.
   */
  public Device pendingFolder;

  /**
   * Joins the screen, model, client and task manager: this controller becomes the listener of the
   * client, the model and the TaskScheduler, then the start screen is chosen.
   */
  public ScreenController(IDeviceScreen screen, Folders model, ISYN800ClientWrapper client, TaskManager taskManager) {
    this.screen = screen;
    this.screenModel = model;
    this.client = client;
    this.taskManager = taskManager;
    // The connection monitor wraps the same client, so its check in the kind-50 widget branch
    // inspects the connection this controller sends commands through.
    this.connectionMonitor = new ConnectionMonitor(client);
    instance = this;
    MyISYInsteonClient.listener = this;
    model.listener = this;
    TaskScheduler.getInstance().listener = this;
    TaskScheduler.getInstance().eventHandler = this;
    // Called only after every listener is registered; on the non-blast secured path it also starts
    // the client.
    chooseStartScreen();
  }

  /**
   * Order matters: the layout is saved first, then the task manager, connection monitor and client
   * are stopped. Any exception skips the remaining steps, but the log is always flushed. With
   * saveLayout on, the screen must be a DeviceScreen.
   */
  private void shutdown(){
    try {
      
      Logger.info("Shutting Down Threads and Clients....");

      if (Config.saveLayout){
        LayoutStore layoutManager = LayoutStore.getInstance();
        DeviceScreen screenView = (DeviceScreen) screen;
        Rectangle bounds = screenView.getWindow().getBounds();
        layoutManager.saveBounds(bounds);
        LayoutState.prepare();
        layoutManager.saveState(LayoutState.getState());
      }
      
      
      if (taskManager != null){
        taskManager.shutdown();
        Logger.info("TaskManager shutdown");
      }

      if (connectionMonitor != null){
        connectionMonitor.stop();
        Logger.info("ConnectionMontior shutdown");
      }


      if (client != null){
        client.stopClient();
        Logger.info("ISYClient shutdown");
      }

     Logger.info("Everything has been shutdown! Okay to Exit.");
    } catch (Exception ex) {
      Logger.info("Error shutting down. " + ex.toString());
    }

    try{
      Logger.flush();
    } catch (Exception errIgnore){

    }
  }

  /**
   * Without blast: a config error shows special folder 5, security off shows 7, and otherwise
   * folder 1 is shown and the client is started. With blast: the screen is refreshed, then 7 is
   * shown unless security is on or RootFolder.ready is set, in which case the home folder appears.
   * Only the non-blast secured path starts the client here.
   */
  private void chooseStartScreen() {
      if (!Config.blastEnabled) {
          if (Config.configError) {
              showSpecialFolder(5);
          } else {
              if (!Config.securityEnabled) {
                  showSpecialFolder(7);
              } else {
                  showSpecialFolder(1);
                  startClient();
              }
          }} else {
          this.screen.refresh(false);
          if (!(Config.securityEnabled || RootFolder.ready)) {
              showSpecialFolder(7);
          } else {
              showFolder(this.screenModel.home);
          }
      }
  }

  private void onClientOffline() {
      Logger.info("ISY Client has gone offline");
      showSpecialFolder(3);
  }

  /**
   * The recycle runs on a new thread after a 500 ms pause, so the calling thread does not wait for
   * it; an interrupted pause is ignored and the recycle still goes ahead.
   */
  private void recycleClient() {
      Runnable recycleTask = new Runnable() {
          public final void run() {
              try {
                  Thread.sleep(500);
              } catch (InterruptedException e) {
              }
              Logger.info("Client about to recycle");
              ScreenController.this.client.recycle();
              Logger.info("Client recycled");
          }
      };
      Thread thread = new Thread() {
          public final void run() {
              recycleTask.run();
          }
      };
      thread.start();
  }
  
  private void startClient() {
      this.client.startClient();
  }

  /**
   * Only the navigation part of the screen is updated; the folder content is left as it is.
   */
  private void refreshScreen() {
      this.screen.updateNavigation();
  }

  /**
   * Targets whose id starts with "nav" are navigation buttons; every other target is treated as a
   * widget.
   */
  public final void handleClick(GestureEvent event) {
      if (event.getTarget().getId().startsWith("nav")) {
          handleNavClick(event);
      } else {
          handleWidgetClick(event);
      }
  }

  /**
   * Handles the richer widget action. Kinds 3 and 4 may open the node's folder, depending on the
   * node's function. Kinds 2, 5 and 6 fall back to a plain click. Kinds 26 and 25 begin a
   * press-and-hold dimmer ramp. Other kinds are ignored.
   */
  public final void handleWidgetAction(GestureEvent event) {
      EventSource source = event.getTarget();
      IWidget widget = (IWidget) source;
      int type = widget.getKind();
      if (type == 4 || type == 3) {
          // A missing node or function leaves kind empty, so kind 3 then falls through to
          // handleClick and kind 4 does nothing.
          String kind = "";
          if (widget.getNode() != null && widget.getNode().function != null) {
              kind = widget.getNode().function;
          }
          boolean goToNode = false;
          // Kind 4 opens device and group nodes, and both 3 and 4 open scenes. For example, kind 3
          // on a "device" node leaves goToNode false, so it is handled as a plain click (a
          // toggle).
          if (!kind.equals("device")) {
              if (type == 4 && kind.equals("group")) {
                  goToNode = true;
              }
          } else if (type == 4) {
              goToNode = true;
          }
          if (kind.equals("scene")) {
              if (type == 4 || type == 3) {
                  goToNode = true;
              }
          }
          if (goToNode) {
              final Device node = widget.getNode();
              runLater(new Task() {
                  public final void run() {
                      ScreenController.this.openFolder(node);
                  }
              }, true);
              return;
          } else if (type == 3) {
              handleClick(event);
              return;
          } else {
              return;
          }
      } else if (type == 2) {
          handleClick(event);
          return;
      } else if (type == 6) {
          handleClick(event);
          return;
      } else if (type == 5) {
          handleClick(event);
          return;
      } else if (type == 26) {
          DimmerNode dimNode = (DimmerNode) widget.getNode();
          ISYCommand cmd = new ISYCommand();
          cmd.setAddress(dimNode.address);
          cmd.setCmd("BMAN");
          cmd.setAction("1");
          // The command goes to the task manager, not the event thread; the timestamp is taken
          // right after it is queued, for the release handler in handle.
          this.runLater(new DelayedCommand(this.client, cmd), false);
          this.lastCommandTime = System.currentTimeMillis();
          try {
              DimmerView dimUi = (DimmerView) ((ControlButton) widget).parentView;
              DimTask task = new DimTask(dimNode, dimUi, Config.dimStep);
              TaskScheduler.getInstance().scheduleRepeating(task, Config.dimDelay);
              return;
          } catch (Exception ex) {
              Logger.info("Error setting DIM task");
              return;
          }
      } else if (type == 25) {
          DimmerNode dimNode = (DimmerNode) widget.getNode();
          ISYCommand cmd = new ISYCommand();
          cmd.setAddress(dimNode.address);
          cmd.setCmd("BMAN");
          cmd.setAction("0");
          this.runLater(new DelayedCommand(this.client, cmd), false);
          this.lastCommandTime = System.currentTimeMillis();
          try {
              DimmerView dimUi = (DimmerView) ((ControlButton) widget).parentView;
              DimTask task = new DimTask(dimNode, dimUi, -Config.dimStep);
              TaskScheduler.getInstance().scheduleRepeating(task, Config.dimDelay);
              return;
          } catch (Exception ex) {
              Logger.info("Error setting DIM task");
              return;
          }
      }
  }

  /**
   * Events of type 1 that are neither gestures nor consumed are treated as button releases. For
   * dimmer kinds they send SMAN and stop the ramp. Events of type 3 come from tap labels: a
   * reconnectable label recycles the client, and any other source shows the home folder.
   */
  public final void handle(BaseEvent uiEvent) {
      Logger.info("UI-Event-->" + uiEvent.toString());
      if (!(uiEvent.getType() == 2 || ((uiEvent instanceof GestureEvent) || uiEvent.getType() != 1 || uiEvent.consumed))) {
          IWidget widget;
          int kind;
          EventSource source = uiEvent.getTarget();
          widget = (IWidget) source;
          kind = widget.getKind();
          if (kind == 26) {
              DimmerNode dimNode = (DimmerNode) widget.getNode();
              ISYCommand cmd = new ISYCommand();
              cmd.setAddress(dimNode.address);
              cmd.setCmd("SMAN");
              DelayedCommand delayedCommand = new DelayedCommand(this.client, cmd);
              // The stop must not reach the device earlier than fadeDelay after the start command.
              // For example, with fadeDelay 500 and a press 200 ms ago, delayMillis becomes 300. A
              // release after 600 ms leaves delayMillis unchanged.
              long elapsedTime = System.currentTimeMillis() - this.lastCommandTime;
              if (elapsedTime < Config.fadeDelay) {
                  delayedCommand.delayMillis = Config.fadeDelay - elapsedTime;
              }
              Logger.info("ABOUT TO QUEUE STOP-FADE TASK(0)");
              this.runLater(delayedCommand, false);
              // Cancelling here stops the DimTask, so the slider stops moving at release even if
              // it has not reached 0 or 255.
              TaskScheduler.getInstance().cancelRepeating();
              Logger.info("REPEATING TASK CANCELLED AND COMMAND SHOULD IMMEDIATELY");
          } else if (kind == 25) {
              DimmerNode dimNode = (DimmerNode) widget.getNode();
              ISYCommand cmd = new ISYCommand();
              cmd.setAddress(dimNode.address);
              cmd.setCmd("SMAN");
              DelayedCommand delayedCommand = new DelayedCommand(this.client, cmd);
              long elapsedTime = System.currentTimeMillis() - this.lastCommandTime;
              if (elapsedTime < Config.fadeDelay) {
                  delayedCommand.delayMillis = Config.fadeDelay - elapsedTime;
              }
              Logger.info("ABOUT TO QUEUE STOP-FADE TASK(1)");
              this.runLater(delayedCommand, false);
              TaskScheduler.getInstance().cancelRepeating();
              Logger.info("REPEATING TASK CANCELLED AND COMMAND SHOULD IMMEDIATELY");
          }
      } else if (uiEvent.getType() == 3) {
          Object source = uiEvent.getSource();
          if (source instanceof TextLabel) {
              TextLabel tapButton = (TextLabel) source;
              if (tapButton.reconnectable) {
                  Logger.info("Reconnect Button Pressed");
                  recycleClient();
              } else {
                  this.screenModel.showFolder(this.screenModel.home);
              }
          } else {
              this.screenModel.showFolder(this.screenModel.home);
          }
      }
  }

  /**
   * Handles a single tap by widget kind. Navigation kinds open folders on the event thread. Device
   * kinds queue an ISYCommand on the task manager. Keypad kinds edit or use the current folder's
   * PIN binding. Unknown kinds are ignored.
   */
  private void handleWidgetClick(BaseEvent uiEvent) {
      Logger.info("WIDGET-CLICK-EVENT:" + uiEvent);
      EventSource source = uiEvent.getTarget();
      IWidget widget = (IWidget) source;
      int type = widget.getKind();
      // Only nodes of type 0 navigate, and they show the folder returned by getFolderNode; kind 2
      // on any other node type does nothing.
      if (type == 2) {
          if (widget.getNode().type == 0) {
              final Device node = widget.getNode().getFolderNode();
              runLater(new Task() {
                  public final void run() {
                      ScreenController.this.showFolder(node);
                  }
              }, true);
              return;
          }
          return;
      } else if (type == 5) {
          final Device node = widget.getNode();
          runLater(new Task() {
              public final void run() {
                  ScreenController.this.openFolder(node);
              }
          }, true);
          return;
      } else if (type == 7) {
          final Device node = widget.getNode();
          runLater(new Task() {
              public final void run() {
                  ScreenController.this.openFolder(node);
              }
          }, true);
          return;
      } else if (type == 8) {
          final Device node = widget.getNode();
          runLater(new Task() {
              public final void run() {
                  ScreenController.this.openFolder(node);
              }
          }, true);
          return;
      } else if (type == 9) {
          final Device node = widget.getNode();
          runLater(new Task() {
              public final void run() {
                  ScreenController.this.openFolder(node);
              }
          }, true);
          return;
      } else if (type == 3 || type == 4) {
          RelayNode relayNode = (RelayNode) widget.getNode();
          // A non-scene relay toggles: off (level 0) sends DON, on sends DOF. Scenes are always
          // switched on.
          if (relayNode.function == null || !relayNode.function.equals("scene")) {
              setDevicePower(widget, relayNode.getLevel() == 0 ? 1 : 2);
              return;
          }
          setDevicePower(widget, 1);
          return;
      } else if (type == 26) {
          Device dimNode = (DimmerNode) widget.getNode();
          ISYCommand cmd = new ISYCommand();
          cmd.setCmd("BRT");
          cmd.setAddress(dimNode.address);
          runLater(new DelayedCommand(this.client, cmd), false);
          return;
      } else if (type == 25) {
          Device dimNode = (DimmerNode) widget.getNode();
          ISYCommand cmd = new ISYCommand();
          cmd.setCmd("DIM");
          cmd.setAddress(dimNode.address);
          runLater(new DelayedCommand(this.client, cmd), false);
          return;
      } else if (type == 73) {
          Device node = (ThermostatNode) widget.getNode();
          ISYCommand cmd = new ISYCommand();
          cmd.setCmd("CLIMD");
          cmd.setAddress(node.address);
          cmd.setAction("2");
          runLater(new DelayedCommand(this.client, cmd), false);
          return;
      } else if (type == 72) {
          Device node = (ThermostatNode) widget.getNode();
          ISYCommand cmd = new ISYCommand();
          cmd.setCmd("CLIMD");
          cmd.setAddress(node.address);
          cmd.setAction("1");
          runLater(new DelayedCommand(this.client, cmd), false);
          return;
      } else if (type == 71) {
          Device node = (ThermostatNode) widget.getNode();
          ISYCommand cmd = new ISYCommand();
          cmd.setCmd("CLIMD");
          cmd.setAddress(node.address);
          cmd.setAction("7");
          runLater(new DelayedCommand(this.client, cmd), false);
          return;
      } else if (type == 74) {
          Device node = (ThermostatNode) widget.getNode();
          ISYCommand cmd = new ISYCommand();
          cmd.setCmd("CLIMD");
          cmd.setAddress(node.address);
          cmd.setAction("0");
          runLater(new DelayedCommand(this.client, cmd), false);
          return;
      } else if (type == 75) {
          Device node = (ThermostatNode) widget.getNode();
          ISYCommand cmd = new ISYCommand();
          cmd.setCmd("CLIMD");
          cmd.setAddress(node.address);
          cmd.setAction("5");
          runLater(new DelayedCommand(this.client, cmd), false);
          return;
      } else if (type == 70) {
          Device node = (ThermostatNode) widget.getNode();
          ISYCommand cmd = new ISYCommand();
          cmd.setCmd("CLIMD");
          cmd.setAddress(node.address);
          cmd.setAction("6");
          runLater(new DelayedCommand(this.client, cmd), false);
          return;
      } else if (type == 29) {
          Device node = (ThermostatNode) widget.getNode();
          ISYCommand cmd = new ISYCommand();
          cmd.setCmd("BRT");
          cmd.setAddress(node.address);
          runLater(new DelayedCommand(this.client, cmd), false);
          return;
      } else if (type == 30) {
          Device node = (ThermostatNode) widget.getNode();
          ISYCommand cmd = new ISYCommand();
          cmd.setCmd("DIM");
          cmd.setAddress(node.address);
          runLater(new DelayedCommand(this.client, cmd), false);
          return;
      } else if (type == 50) {
          showSpecialFolder(2);
          if (this.connectionMonitor != null) {
              this.connectionMonitor.check();
              return;
          } else {
              Logger.info("Warning. no connection-monitor is installed in this build");
              return;
          }
      } else if (type == 51) {
          Config.useLocalUi = false;
          LayoutState.reset();
          chooseStartScreen();
          return;
      } else if (type == 27) {
          setDevicePower(widget, 1);
          return;
      } else if (type == 28) {
          setDevicePower(widget, 2);
          return;
      } else if (type == 6) {
          sendWidgetCommand(widget);
          return;
      } else if (type >= 200 && type <= 220) {
          ControlWidget folder = (ControlWidget) this.screen.getCurrentFolder();
          UdBinding binding = folder.binding;
          binding.bind((ControlButton) widget);
          return;
      } else if (type == 223) {
          SecurityNode securityNode = (SecurityNode) widget.getNode();
          ControlWidget folder = (ControlWidget) this.screen.getCurrentFolder();
          UdBinding binding = folder.binding;
          ISYCommand cmd = new ISYCommand();
          cmd.setCmd("SEC-ARM-AWAY");
          cmd.setAddress(securityNode.address);
          cmd.setAction("a7");
          cmd.setPassword(binding.pin.toString());
          runLater(new DelayedCommand(this.client, cmd), false);
          binding.reset();
          return;
      } else if (type == 222) {
          SecurityNode securityNode = (SecurityNode) widget.getNode();
          ControlWidget folder = (ControlWidget) this.screen.getCurrentFolder();
          UdBinding binding = folder.binding;
          ISYCommand cmd = new ISYCommand();
          cmd.setCmd("SEC-ARM-STAY");
          cmd.setAddress(securityNode.address);
          cmd.setAction("a8");
          cmd.setPassword(binding.pin.toString());
          runLater(new DelayedCommand(this.client, cmd), false);
          binding.reset();
          return;
      } else if (type == 221) {
          SecurityNode securityNode = (SecurityNode) widget.getNode();
          ControlWidget folder = (ControlWidget) this.screen.getCurrentFolder();
          UdBinding binding = folder.binding;
          ISYCommand cmd = new ISYCommand();
          cmd.setCmd("SEC-DISARM");
          cmd.setAddress(securityNode.address);
          cmd.setAction("a0");
          cmd.setPassword(binding.pin.toString());
          runLater(new DelayedCommand(this.client, cmd), false);
          binding.reset();
          return;
      } else {
          return;
      }
  }

  /**
   * Ids are matched exactly; a "nav" id matching none of these does nothing. Exit disposes the
   * screen, runs shutdown, then ends the JVM.
   */
  private void handleNavClick(BaseEvent uiEvent) {
      Logger.info("NAV-CLICK-EVENT:" + uiEvent);
      if (uiEvent.getTarget().getId().equals("nav-exit")) {
          this.screen.dispose();
          shutdown();
          System.exit(0);
      } else if (uiEvent.getTarget().getId().equals("nav-status")) {
          recycleClient();
      } else if (uiEvent.getTarget().getId().equals("nav-next")) {
          runLater(new Task() {
              public final void run() {
                  ScreenController.this.turnPage(1);
              }
          }, true);
      } else if (uiEvent.getTarget().getId().equals("nav-prev")) {
          runLater(new Task() {
              public final void run() {
                  ScreenController.this.turnPage(-1);
              }
          }, true);
      } else if (uiEvent.getTarget().getId().equals("nav-home")) {
          runLater(new Task() {
              public final void run() {
                  ScreenController.this.showFolderDirect(ScreenController.this.screenModel.home);
              }
          }, true);
      } else if (uiEvent.getTarget().getId().equals("nav-back")) {
          // A control folder steps up one level to its node's parent. Any other folder steps up
          // two levels, and its node's parent is used without a null check, so that parent must
          // exist.
          IFolder currentFolder = this.screen.getCurrentFolder();
          if (currentFolder instanceof IControl) {
              Device currentNode = currentFolder.getNode();
              if (currentNode.parent != null) {
                  final Device parent = currentNode.parent;
                  runLater(new Task() {
                      public final void run() {
                          ScreenController.this.showFolder(parent);
                      }
                  }, true);
              }
          } else {
              Device currentNode = currentFolder.getNode();
              if (currentNode.parent.parent != null) {
                  final Device parent = currentNode.parent.parent;
                  runLater(new Task() {
                      public final void run() {
                          ScreenController.this.showFolder(parent);
                      }
                  }, true);
              }
          }
      }
  }

  /**
   * Type 1 requests that a folder be shown. Type 2 reports a changed node, whose widget in the
   * current folder is refreshed, and optionally an ancestor's widget is reset.
   */
  public final void handleEvent(ModelEvent event) {
      if (event.getType() == 1) {
          // With blast the folder is always shown. Otherwise it is shown only once the screen is
          // ready and the client is in state 2.
          Task task = new Task() {
              public final void run() {
                  if (Config.blastEnabled) {
                      ScreenController.this.showFolder(event.device);
                  } else if (ScreenController.this.screenReady && ScreenController.this.client != null && ScreenController.this.client.getState() == 2) {
                      Logger.info("SHOWING SCREEN::");
                      ScreenController.this.showFolder(event.device);
                  }
              }
          };
          // When the local UI is in use or the app does not start online, the show request is
          // dropped.
          if (!Config.useLocalUi && Config.startOnline) {
              this.runLater(task, true);
              return;
          }
          return;
      } else if (event.getType() == 2) {
          String matchKey = event.device.getKey();
          // The device key is looked up only in the current folder; a device not shown there gets
          // no widget refresh.
          EventSource widget = this.screen.getCurrentFolder().findWidget(matchKey);
          if (widget instanceof IWidget) {
              IWidget gridWidget = (IWidget) widget;
              if (gridWidget != null) {
                  gridWidget.reset();
                  gridWidget.update();
              }
          }
          if (Config.showSubFolders) {
              if (this.screenReady) {
                  // The upward walk returns after the first ancestor widget it resets, or when it
                  // reaches a node with no parent.
                  for (Device node = event.device.parent; node != null; node = node.parent) {
                      if (node.parent != null) {
                          String key = node.parent.getKey();
                          EventSource gridSource = this.screen.getCurrentFolder().findWidget(key);
                          if (gridSource != null && (gridSource instanceof IWidget)) {
                              ((IWidget) gridSource).reset();
                              return;
                          } else if (node.parent == null) {
                              return;
                          } else {
                              node = node.parent;
                              if (node == null) {
                                  return;
                              }
                          }
                      } else {
                          return;
                      }
                  }
              }
          }
      }
  }

  /**
   * Runs on the event thread: the pending blast timer is cancelled first, so it cannot fire again
   * during or after the security login.
   */
  public final void startSecurityLogin() {
      Runnable task = new Runnable() {
          public final void run() {
              TaskScheduler.getInstance().cancelPending();
              Logger.info("BlastTimer has been cancelled. Now logging to security system");
              ScreenController.this.client.loginToSecurity();
              Logger.info("Security login complete.");
          }
      };
      SwingUtilities.invokeLater(task);
  }

  /**
   * The check runs as the scheduler's pending task after 2000 ms. The online event that starts it
   * has already stamped blastLastUpdate, so the first run sees a positive value and sets it to -1.
   * A later run that still sees -1 means no event arrived in between. That run marks the screen
   * ready, starts the security login and shows home.
   */
  private void startBlastDetect() {
      TimerTask blastTraceTask = new TimerTask() {
          public final void run() {
              Logger.info("BLAST DETECT:: blastLastUpdateMS=" + ScreenController.this.blastLastUpdate);
              if (ScreenController.this.blastLastUpdate < 1) {
                  ScreenController.this.screenReady = true;

                  ScreenController.this.startSecurityLogin();

                  Logger.info("BLAST DETECT:: blast has finished, showing screen");
                  ScreenController.this.screenModel.showFolder(ScreenController.this.screenModel.home);
                  return;
              }
              ScreenController.this.blastLastUpdate = -1;
          }
      };
      TaskScheduler.getInstance().schedulePending(blastTraceTask, 2000);
  }

  public final void isyInsteonEvent(ISYEvent isyEvent) {
      Logger.info("INSTEON-EVENT::" + isyEvent.toString());

    // Type 7 events are left out of the activity stamp, so they do not delay blast detection.
    if (isyEvent.getType() != 7){
      blastLastUpdate = System.currentTimeMillis();
    }

      if (isyEvent.getType() == 0) {
          showSpecialFolder(21);
      } else if (isyEvent.getType() == 6) {
          showSpecialFolder(22);
      } else if (isyEvent.getType() == 3) {
          // Before the screen is ready, a second online event does not start another detector
          // while a pending task exists. After it is ready, the last folder shown is restored, or
          // home if there is none.
          if (!this.screenReady) {
              if (TaskScheduler.getInstance().pendingTask == null) {
                  showSpecialFolder(23);
                  startBlastDetect();
              }
          } else if (pendingFolder != null) {
              runLater(new Task() {
                  public final void run() {
                      ScreenController.this.showFolder(ScreenController.this.pendingFolder);
                  }
              }, true);
          } else {
              this.screenModel.showFolder(this.screenModel.home);
          }
          this.screen.refresh(false);
          Logger.info("ISY-CLIENT HAS COME ONLINE");
      } else if (isyEvent.getType() == 4) {
          onClientOffline();
          this.screen.refresh(false);
          Logger.info("ISY-CLIENT HAS GONE OFFLINE");
      } else if (isyEvent.getType() != 5) {
          if (isyEvent.getType() == 1) {
            final UDControl control = isyEvent.getControl();
              if (control != null) {
                  final UDNode node = isyEvent.getNode();
                  final Object value = isyEvent.getValue();
                  logStatus(control, node, value);

                  // Every status event is logged, but only ST, CLISP and CLIMD controls update the
                  // display.
                  if(control.name.equals("ST")){
                    updateControlDisplay(control, node, value);
                  } else {
                    if( control.name.equals("CLISP") || control.name.equals("CLIMD")){
                      updateControlDisplay(control, node, value);
                    }
                  }

              }
          } else if (isyEvent.getType() == 8) {
              final MeterEvent meterEvent = (MeterEvent) isyEvent;
              String meterFunction = meterEvent.getMeterFunction();
              MeterNode meter = null;
              // The meter function picks one of four meter nodes on the model; any other function
              // leaves meter null, and the event is only reported on standard output.
              if (meterFunction.equals("electricity")) {
                  meter = (MeterNode) this.screenModel.electricMeter;
              } else if (meterFunction.equals("gas")) {
                  meter = (MeterNode) this.screenModel.gasMeter;
              } else if (meterFunction.equals("oil")) {
                  meter = (MeterNode) this.screenModel.oilMeter;
              } else if (meterFunction.equals("water")) {
                  meter = (MeterNode) this.screenModel.waterMeter;
              }
              final MeterNode meterNode = meter;
              Runnable updateMeterUI = new Runnable() {
                  public final void run() {
                      // Meter event type 0 replaces the prices and keeps the utilization. Type 2
                      // replaces the utilization and keeps the prices. Type 1 is like 0 but passes
                      // true as the fifth argument.
                      if (meterEvent.getMeterEventType().equals(0)) {
                          ScreenController.this.screenModel.updateMeter(meterNode, meterEvent.getBasePrice(), meterEvent.getCurrentPrice(), meterNode.utilization, false, true);
                      } else if (meterEvent.getMeterEventType().equals(2)) {
                          ScreenController.this.screenModel.updateMeter(meterNode, meterNode.basePrice, meterNode.currentPrice, meterEvent.getCurrentUtilization(), false, true);
                      } else if (meterEvent.getMeterEventType().equals(1)) {
                          ScreenController.this.screenModel.updateMeter(meterNode, meterEvent.getBasePrice(), meterEvent.getCurrentPrice(), meterNode.utilization, true, true);
                      }
                  }
              };
              if (meterNode != null) {
                  SwingUtilities.invokeLater(updateMeterUI);
              } else {
                  System.out.println("Error. Could not find a meter node attached to the model.");
              }
          } else if (isyEvent.getType() == 7) {
              // The payload must parse as an integer, or parseInt throws out of this method. Codes
              // 7, 8 and 9 are ignored, and any other code is passed as text to updateNode on the
              // root.
              int code = Integer.parseInt(isyEvent.getPayload().toString());
              if (code != 7 && code != 8 && code != 9 && this.screenModel.root != null) {
                  final Device root = this.screenModel.root;
                  final String s = isyEvent.getPayload().toString();
                  SwingUtilities.invokeLater(new Runnable() {
                      public final void run() {
                          ScreenController.this.screenModel.updateNode(root, s, true);
                      }
                  });
              }
          }
      }
  }

  /**
   * Writes the control, node and value as one status block between marker lines.
   */
  private static void logStatus(UDControl control, UDNode node, Object value) {
      StringBuffer sb = new StringBuffer();
      sb.append("[Control='" + control.label + "' desc='" + control.desc + "' name='" + control.name + "']");
      sb.append('\n');
      sb.append("[UDNode='" + node.name + "' address='" + node.address + "']");
      sb.append('\n');
      sb.append("[Value='" + value + "']");
      Logger.info("");
      Logger.info("----STATUS----");
      Logger.info(sb.toString());
      Logger.info("----END----");
      Logger.info("");
  }

  /**
   * Collects the nodes registered at the event's address together with that address's child nodes,
   * then applies the control value to all of them in one update on the event thread.
   */
  private void updateControlDisplay(UDControl control, UDNode node, Object value) {
      ArrayList array = new ArrayList();
      Device[] nodes = this.screenModel.getNodesByAddress(node.address);
      for (Device found : nodes) {
          array.add(found);
      }
      nodes = this.screenModel.getChildNodes(node.address);
      for (Device child : nodes) {
          array.add(child);
      }
      final Device[] nodeArray = (Device[]) array.toArray(new Device[array.size()]);
      SwingUtilities.invokeLater(new Runnable() {
          public final void run() {
              ScreenController.this.screenModel.updateControl(control.name, nodeArray, value.toString(), true);
          }
      });
  }

  /**
   * The command text comes from the node's stored action string, parsed by parseRawCommand, so the
   * widget itself fixes no command.
   */
  private void sendWidgetCommand(IWidget widget) {
      Device current = widget.getNode();
      ISYCommand cmd = new ISYCommand();
      cmd.setAddress(current.address);
      cmd.parseRawCommand(current.action);
      runLater(new DelayedCommand(this.client, cmd), false);
  }

  /**
   * Action 1 means on: level 255 and DON with "255.0". Any other action means off: level 0 and
   * DOF. With blast enabled, the node's level is also set locally through a LevelUpdateTask on the
   * event thread, apart from the device command.
   */
  private void setDevicePower(IWidget widget, int action) {
      Device current = widget.getNode();
      RelayNode relayNode = (RelayNode) current;
      int level = 0;
      if (action == 1) {
          level = 255;
      }
      if (Config.blastEnabled) {
          LevelUpdateTask event = new LevelUpdateTask(relayNode);
          event.value = String.valueOf(level);
          runLater(event, true);
      }
      ISYCommand cmd = new ISYCommand();
      cmd.setAddress(current.address);
      if (action == 1) {
          cmd.setCmd("DON");
          cmd.setAction("255.0");
      } else {
          cmd.setCmd("DOF");
      }
      runLater(new DelayedCommand(this.client, cmd), false);
  }

  /**
   * A dir of 1 moves forward; any other value, not only -1, moves back.
   */
  public final void turnPage(int dir) {
      if (dir == 1) {
          this.screen.getCurrentFolder().findNext();
          refreshScreen();
          return;
      }
      this.screen.getCurrentFolder().findPrevious();
      refreshScreen();
  }

  /**
   * Only folder nodes (type 0) can be shown; any other node throws ModelException. A new folder is
   * built each time, and the node is remembered in pendingFolder for reconnects.
   */
  public final void showFolder(Device current) {
      if (current.type != 0) {
          throw new ModelException("Can't show folder, Node is not of type 'FOLDER'");
      }
      Controller controller = this.screen.getControllerHost().getController();
      IFolder newFolder = controller.makeFolder(current);
      newFolder.setLevel(1);
      this.screen.showFolder(newFolder);
      refreshScreen();
      this.pendingFolder = current;
  }

  /**
   * Kind 3 is skipped, so a call with 3 leaves the screen unchanged.
   */
  private void showSpecialFolder(int folderKind) {
      if (folderKind != 3) {
          Controller controller = this.screen.getControllerHost().getController();
          this.screen.showFolder(controller.findSpecialFolder(null, folderKind));
          refreshScreen();
      }
  }

  /**
   * Looks up the existing folder for the node rather than making a new one. A ControlWidget is
   * loaded only after it has been shown and the navigation refreshed.
   */
  public final void openFolder(Device current) {
      Controller controller = this.screen.getControllerHost().getController();
      IFolder folder = controller.findFolder(current);
      this.screen.showFolder(folder);
      refreshScreen();
      if (folder instanceof ControlWidget) {
          ControlWidget controlFolder = (ControlWidget) folder;
          controlFolder.load();
      }
  }

  /**
   * Works like showFolder but makes no type check and leaves pendingFolder unchanged.
   */
  public final void showFolderDirect(Device current) {
      Controller controller = this.screen.getControllerHost().getController();
      IFolder newFolder = controller.makeFolder(current);
      newFolder.setLevel(1);
      this.screen.showFolder(newFolder);
      refreshScreen();
  }

  /**
   * True queues the task on the Swing event thread for screen work. False hands it to the task
   * manager, which is where device commands go.
   */
  private void runLater(Task task, boolean invokeLater) {
      if (invokeLater) {
          SwingUtilities.invokeLater(task);
          return;
      }
      this.taskManager.submit(task, false);
  }
}
