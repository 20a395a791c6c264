/*
 * Builds and drives the 800x480 main screen, a borderless JWindow or fixed-size JFrame per
 * AppConfig.borderless. A background panel holds three rows: home, back, clock, status and exit on
 * top; the current folder in the middle; and prev and next around the folder name at the bottom.
 * showFolder swaps the middle content and then calls updateNavigation, which sets the buttons from
 * the kind and position of the new folder. A shared timer calls refresh every 59 seconds to update
 * the labels kept in statusWidgets. The WidgetFactory built around a Controller for this screen
 * serves as the controller host.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

import mbdatasys.isydevice.widgets.IControl;
import mbdatasys.isydevice.widgets.IDeviceScreen;
import mbdatasys.isydevice.widgets.IFolder;

public final class DeviceScreen 
implements IDeviceScreen
{    
    private JWindow        	 window; 
    private JFrame             frame;

    private BackgroundPanel  	 backgroundPanel;
    private ContainerPanel   	 middlePanel;
    private ContainerPanel   	 topPanel;
    private ContainerPanel		 bottomPanel;
    private WidgetFactory		 screenHandler;

    private BaseWidgetPanel prevButton;	   
    private BaseWidgetPanel nextButton;
    private BaseWidgetPanel homeButton;
    private BaseWidgetPanel backButton;
    public BaseWidgetPanel exitButton;
    
    private FolderPanel  		currentFolder;
    private JLabel         folderLabel;

    public ArrayList 	           statusWidgets;

    private boolean        layoutInvalid;

    public DeviceScreen() {
        // Only one of window and frame is assigned below, chosen by AppConfig.borderless;
        // getWindow reads the same flag to return it.
        this.window         = null;
        
        this.frame          = null;
        this.backgroundPanel = null;
        this.middlePanel    = null;
        this.topPanel       = null;
        this.bottomPanel    = null;
        this.screenHandler  = null;
        
        this.prevButton     = null;
        this.nextButton     = null;
        this.homeButton     = null;
        this.backButton 	= null;
        this.exitButton     = null;

        this.currentFolder       = null;
        this.folderLabel    = null;        
        // Must exist before buildLayout runs, because createTopPanel adds the clock and status
        // labels to it.
        this.statusWidgets  = new ArrayList();

        WindowFactory wf = new WindowFactory();

        if(AppConfig.borderless) {
            JWindow w = (JWindow) wf.createWindow(1);
            w.setSize(800, 480);
            // setWindow also installs a fresh JPanel as the content pane, which buildLayout casts
            // to JComponent.
            this.setWindow(w);
        } else {
            JFrame f = (JFrame) wf.createWindow(2);
            f.setIconImage(ResourceLoader.getIcon("/res/icon32.png").getImage());
            f.setSize(800, 480);

            f.setTitle("Brightpanel NK8-PC");
            f.setAlwaysOnTop(false);
            
            f.setResizable(false); 
            this.frame = f;
        }    		

        // Runs only after window or frame is set, since buildLayout sizes the window that
        // getWindow returns.
        buildLayout();
        this.screenHandler = new WidgetFactory(new Controller(this));

        TimerTask task = new TimerTask() {
			@Override
			public final void run() {
		        DeviceScreen.this.refresh(false);
			}
		};
        
        TaskScheduler ts = TaskScheduler.getInstance();
        // Following java.util.Timer rules, the first refresh comes 25 seconds after construction
        // and then one every 59 seconds. These run on the timer's thread, not the Swing event
        // thread, and refresh(false) only asks for a repaint.
        ts.timer.schedule(task, 25000L, 59000L);
    }              
    
    public final void refresh(boolean immediate) {
    	// Every entry must be a StatusWidget, or the cast throws.
    	for(int i=0; i<statusWidgets.size(); i++) {
    		StatusWidget c = (StatusWidget) this.statusWidgets.get(i);
    		c.refreshStatus();
    	}

    	if(immediate) {
     		// paint the background panel synchronously
			BackgroundPanel panel = this.backgroundPanel;
			// paintImmediately draws at once on the calling thread, while the other branch asks
			// Swing to repaint within 1 ms.
			panel.paintImmediately(0, 0, panel.getWidth(), panel.getHeight());
    	} else {
    		this.getWindow().repaint(1);
    	} 
    } 
    
    public final void updateNavigation() {
        // With Config.showExit off, the exit button is left as createTopPanel hid it.
        if(Config.showExit) {
            // update the exit button regardless of what view we are showing.
            if(this.exitButton != null) 
                this.exitButton.setVisible(true);
        }

        // The root folder has no pages to step through and nowhere to go back to.
        if(this.currentFolder instanceof RootFolder) {
            this.prevButton.setVisible(false);
            this.nextButton.setVisible(false);
            this.backButton.setEnabled(false);
            this.homeButton.setEnabled(false);
        }  else if(this.currentFolder instanceof IControl) {
            // Control pages hide paging and allow back, while home keeps whatever enabled state it
            // had.
            this.prevButton.setVisible(false);
            this.nextButton.setVisible(false);
            this.backButton.setEnabled(true);
        } else {
            FolderPanel ip = this.currentFolder;
            this.prevButton.setVisible(true);
            this.nextButton.setVisible(true);

            // An index of -1 disables the matching button but leaves it visible.
            if(ip.getPrevIndex() == -1)
                this.prevButton.setEnabled(false);
            else
                this.prevButton.setEnabled(true);

            if(ip.getNextIndex() == -1)
                this.nextButton.setEnabled(false);
            else
                this.nextButton.setEnabled(true);

            // A folder whose owner has no parent sits at the top level, so back and home are
            // disabled. A folder with no owner keeps them enabled.
            if((ip.owner != null) && (ip.owner.parent == null)) {
                this.backButton.setEnabled(false);
                this.homeButton.setEnabled(false);
            } else {
                this.backButton.setEnabled(true);
                this.homeButton.setEnabled(true);
            }                                 
        }

        // showFolder sets layoutInvalid, so after a folder change the middle panel is invalidated
        // and the window packed to lay out the new content.
        if(this.layoutInvalid) {
        	this.middlePanel.invalidate();
        	this.getWindow().pack();
        } 
    }  

    public final IFolder getCurrentFolder() {
		return this.currentFolder;
	}
	
    public final void showFolder(IFolder newFolder) {
        this.layoutInvalid = true;
        // unload the current page if its an instance of IControl
        if(this.currentFolder != null) {  
        	// A control page being left is unloaded, and the default background image is set back.
        	FolderPanel fp = this.currentFolder;
        	if(fp instanceof IControl) {
        		IControl ic = (IControl) fp;
        		ic.unload();
        		this.backgroundPanel.setBackgroundImage(ResourceLoader.getIcon("/res/background.png"));
        	}
        }

        // newFolder must be a FolderPanel, or the cast throws. The field is set here, before
        // updateNavigation reads it.
        this.currentFolder = (FolderPanel) newFolder;

        // Only the non-control branch makes the bottom bar visible; a control page leaves its
        // visibility unchanged.
        if(newFolder instanceof IControl) {
            this.backgroundPanel.setBackgroundImage(ResourceLoader.getIcon("/res/background.png"));
            this.folderLabel.setVisible(true);
            folderLabel.setText(newFolder.getName());
        } else {
            this.bottomPanel.setVisible(true);
            this.folderLabel.setVisible(true);
            folderLabel.setText(newFolder.getName());
            folderLabel.getParent().invalidate();
            folderLabel.getParent().repaint();
        }

        // Both branches hide the middle panel, clear it, load the folder and show it again. The
        // flag only adds holding this object's lock while doing so.
        if(AppConfig.synchronizedUpdates) {
        	synchronized (this) {
        		this.middlePanel.setVisible(false);
        		this.middlePanel.clearContent();
        		this.middlePanel.loadFolder(newFolder);
        		this.middlePanel.setVisible(true);
        	}     
        }    
        else {
        	this.middlePanel.setVisible(false);
        	this.middlePanel.clearContent();	
        	middlePanel.loadFolder(newFolder);
        	this.middlePanel.setVisible(true);        	
        }

        this.updateNavigation();      
    } 

	@Override
	public final String toString() {
        // Describes the screen by its window size, for example
        // java.awt.Dimension[width=800,height=480].
        return this.getWindow().getSize().toString();
    }   
    
    private void buildLayout() {
        this.getWindow().setSize(800, 480);  

        // This is the content pane of whichever window getWindow returns. It is made non-opaque,
        // and the background panel fills its center.
        Container contentPane = getContentContainer();		
		contentPane.setLayout(new BorderLayout());
        ((JComponent) contentPane).setOpaque(false);
        
        this.backgroundPanel = createBackground();
        this.topPanel        = createTopPanel();
        this.middlePanel     = createMiddlePanel();
        this.bottomPanel     = createNavBar();

        this.backgroundPanel.add(this.topPanel, BorderLayout.NORTH);
        this.backgroundPanel.add(this.middlePanel, BorderLayout.CENTER);
        this.backgroundPanel.add(this.bottomPanel, BorderLayout.SOUTH);
        contentPane.add(this.backgroundPanel, BorderLayout.CENTER); 
    } 
    
    private static BackgroundPanel createBackground() {
		BackgroundPanel bp = new BackgroundPanel();
		bp.setBackgroundImage(ResourceLoader.getIcon("/res/background.png"));
		bp.setLayout(new BorderLayout());
		return bp;
	}    
    
	private ContainerPanel createMiddlePanel() {
        // Assigns the field directly as well as returning it, and fixes the content area at
        // 800x306 within the 480-pixel-high window.
        middlePanel = new ContainerPanel();		
		
		TileLayout layout = new TileLayout(1, 0, 0);
		middlePanel.setLayout(layout);
        middlePanel.setOpaque(false); 

        middlePanel.setFixedSize(new Dimension(800, 306)); 
        // identifies the middle panel
        middlePanel.panelId = "middlePanelX";

		return middlePanel;
	}	

    private ContainerPanel createNavBar() {
//		-----------------------------------------
//		| < prev |   folder label   |  next > |	
//		-----------------------------------------

		ContainerPanel containerPanel = new ContainerPanel();	
        // A fixed 800x80 bar. The west and east panels are sized from the arrow icon widths plus
        // 20, so a 60-pixel icon gives an 80-pixel-wide panel.
        containerPanel.setBorder(BorderFactory.createEmptyBorder(6, 5, 10, 5));      
        containerPanel.setFixedSize(new Dimension(800, 80));
        containerPanel.setLayout(new BorderLayout());
        containerPanel.setOpaque(false);

		ContainerPanel buttonPanelW = new ContainerPanel();
		buttonPanelW.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 2));
		buttonPanelW.setOpaque(false); 
		buttonPanelW.setFixedSize(new Dimension(ResourceLoader.getIcon("/res/nav_page_lf_active.png").getIconWidth() + 20, 60));
		
		ContainerPanel statusPanelC = new ContainerPanel();
		statusPanelC.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		statusPanelC.setOpaque(true); 
		statusPanelC.setBorder(BorderFactory.createEmptyBorder(11, 0, 0 , 0));
        
		ContainerPanel buttonPanelE = new ContainerPanel();
		buttonPanelE.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 2));
		buttonPanelE.setOpaque(false);
		buttonPanelE.setFixedSize(new Dimension(ResourceLoader.getIcon("/res/nav_page_rt_active.png").getIconWidth() + 20, 60));
		
		containerPanel.add(buttonPanelW, BorderLayout.WEST);
		containerPanel.add(statusPanelC, BorderLayout.CENTER);
		containerPanel.add(buttonPanelE, BorderLayout.EAST);
              
        // navigation buttons on the south side.
		this.prevButton = new NavButton(1, "nav-prev", null);
        // Both paging buttons start disabled until updateNavigation sets them for the first
        // folder.
        this.prevButton.setEnabled(false);
        buttonPanelW.add(this.prevButton);
		this.nextButton = new NavButton(1, "nav-next", null);
        this.nextButton.setEnabled(false);
        buttonPanelE.add(this.nextButton);

        // current folder name
		this.folderLabel = new FixedLabel("", 550,
                buttonPanelE.getMinimumSize().height);
        // The folder label is 550 wide and as tall as the east panel's minimum height, read after
        // nextButton was added. Its text sits at the top.
        this.folderLabel.setFont(ResourceLoader.getFont("current-folder-label"));
        this.folderLabel.setForeground(Color.WHITE);
        this.folderLabel.setVerticalAlignment(SwingConstants.TOP);
        this.folderLabel.setVerticalTextPosition(SwingConstants.TOP);

        statusPanelC.add(this.folderLabel);       

        return containerPanel;
    }        

    private ContainerPanel createTopPanel() {
//        ------------------------------------------------
//        | home back |       date  status        | exit |
//        ------------------------------------------------
    	
		ContainerPanel navBar = new ContainerPanel();	

        navBar.setLayout(new BorderLayout());
        navBar.setOpaque(false);
			
		ContainerPanel buttonPanelW = new ContainerPanel();
		buttonPanelW.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 2));
		buttonPanelW.setOpaque(false);    
        buttonPanelW.setBorder(BorderFactory.createEmptyBorder(10, 5, 0, 0));

		ContainerPanel statusPanelE = new ContainerPanel();
		statusPanelE.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 2));
        statusPanelE.setOpaque(false); 
		statusPanelE.setFixedSize(new Dimension(ResourceLoader.getIcon("/res/nav_page_lf_active.png").getIconWidth() + 50, 60));
		statusPanelE.setBorder(BorderFactory.createEmptyBorder(10, 30, 0 , 5));

        this.homeButton = new NavButton(1, "nav-home", null);
        buttonPanelW.add(this.homeButton);

        this.backButton = new NavButton(1, "nav-back", null);
        buttonPanelW.add(this.backButton);

		// The middle column holds the clock and status labels in a fixed 100x60 panel.
		ContainerPanel timerPanel = new ContainerPanel();
		timerPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		timerPanel.setOpaque(false); 
		timerPanel.setFixedSize(new Dimension(100, 60));
		timerPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0 , 0));

        // show current date and time as a reference point
		DateLabel clockLabel = new DateLabel("", 200, 25);
		clockLabel.setFont(ResourceLoader.getFont("date-label"));
		clockLabel.setForeground(Color.WHITE);
		clockLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		clockLabel.setHorizontalTextPosition(SwingConstants.RIGHT);

        // status label, starts as OFFLINE
		StatusLabel statusLabel = new StatusLabel(-1, "nav-status", null, 200, 25);
		// The status label starts reading OFFLINE and is refreshed once right away; after that,
		// the timer's refresh updates it.
		statusLabel.setFont(ResourceLoader.getFont("date-label"));
		statusLabel.setForeground(Colors.statusForeground);
		statusLabel.setTextAlignment(SwingConstants.RIGHT);                
		statusLabel.setLabel("OFFLINE");
		statusLabel.refreshStatus();
 
		timerPanel.add(clockLabel);
 		timerPanel.add(statusLabel);
 		
 		// Registering both labels is what lets refresh update them.
 		statusWidgets.add(clockLabel);
 		statusWidgets.add(statusLabel);
 			
		this.exitButton = new NavButton(1, "nav-exit", null);
		statusPanelE.add(this.exitButton);

        navBar.add(buttonPanelW, BorderLayout.WEST);
        navBar.add(statusPanelE, BorderLayout.EAST);
        navBar.add(timerPanel, BorderLayout.CENTER);

		// Hidden unless exit is enabled; updateNavigation shows it again when
		// Config.showExit is set.
		if(!Config.showExit)
			this.exitButton.setVisible(false);

        // Hot corners in navBar coordinates. A press or release at x 785 or more and y 15 or less
        // is forwarded to the exit button with action 0 or 1, so a press at (790, 10) reaches it.
        navBar.addMouseListener(new MouseListener() {
            public final void mouseClicked(MouseEvent e) {}

            public final void mousePressed(MouseEvent e) {
            	int mx = e.getX();
            	int my = e.getY();

            	if(mx >= 785 && my <= 15) { 
            		e.setSource(DeviceScreen.this.exitButton);
            		DeviceScreen.this.exitButton.handleMouse(e, 0);
            	} 
            }

            public final void mouseReleased(MouseEvent e) {
                int mx = e.getX();
                int my = e.getY();    
                System.out.println("CLICKED "+mx +","+my);
                // A release at x 785 or more but below y 15 does nothing and never reaches the
                // top-left check.
                if(mx >= 785) {
                	if(my <= 15) { 
                		e.setSource(DeviceScreen.this.exitButton);
                		DeviceScreen.this.exitButton.handleMouse(e, 1);
                	} 
                } else if(mx <=15 && my <=15) {                                                                
                     // A release in the top-left 15x15 corner opens either a new root folder or a
                     // text page with the client's debug info.
                     if(AppConfig.cornerOpensRoot) {  
                         RootFolder rootFolder = new RootFolder("", 6);
                         DeviceScreen.this.showFolder(rootFolder);
                     } else {
                         TextFolder df = new TextFolder("", 
                        		   	true, true);
                         // Falls back to a fixed message until a ScreenController with a client
                         // exists.
                         if(ScreenController.instance != null && ScreenController.instance.client != null )
                        	 df.setContent(ScreenController.instance.client.generateDebugInfo());
                         else
                        	 df.setContent("No Client created yet.");
                         DeviceScreen.this.showFolder(df);
                     }
                }

            }

            public final void mouseEntered(MouseEvent e) { } 

            public final void mouseExited(MouseEvent e) { }                                                                      
        });

		return navBar;
    } 
	
    public final void dispose() {
		// Disposes whichever window AppConfig.borderless selected.
		this.getWindow().dispose();
	}      
    
	private Container getContentContainer() {
        // The cast must match the window created in the constructor, so AppConfig.borderless must
        // not change afterwards.
        if(AppConfig.borderless)
    		return ((JWindow) this.getWindow()).getContentPane();
        else
            return ((JFrame) this.getWindow()).getContentPane();
	}
    
    private void setWindow(JWindow w) {
        this.window = w;
        // buildLayout later casts this new JPanel to JComponent and fills it.
        this.window.setContentPane(new JPanel());
    }

    public final Window getWindow() {
        if(AppConfig.borderless)
            return this.window;
        else
            return this.frame;
    }
    
    public final AbstractFactory getControllerHost() {
        // Returns the WidgetFactory created in the constructor after buildLayout.
        return this.screenHandler;
    }

}
