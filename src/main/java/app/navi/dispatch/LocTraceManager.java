/*
 * Collects location fixes on a dedicated handler thread and hands them, with the current vehicle
 * and order details, to a TraceUploader. Public calls such as startTrace, stopTrace and
 * setOrderInfo post numbered messages (0 start, 1 stop, 2 order) that the TraceHandler runs one by
 * one, in order, on the trace thread. The location listener drops failed or invalid fixes, keeps
 * the last valid one and queues it as a point; order changes queue separate order points. The lock
 * byte array guards the handler and location client, which are touched from both caller and trace
 * threads. Messages posted while the handler is null are dropped, so init must have succeeded
 * before calls take effect.
 */
package app.navi.dispatch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.trace.TraceConfig;
import com.amap.api.trace.TraceManagerBase;
import com.amap.api.trace.UploadListener;
import com.amap.api.trace.model.OrderInfo;
import com.amap.api.trace.model.VehicleInfo;

/**
 * 轨迹服务实现类
 */
public class LocTraceManager implements TraceManagerBase {
	
	/**
	 * Copy of the latest fix that passed GeoFormatter.isValid; order points use it and may carry
	 * null before the first such fix.
	 */
	public AMapLocation lastLocation = null;
	
	// 采集线程
	public TraceThread traceThread = null;
	// 异步消息handler
	public TraceHandler handler = null;
	
	/**
	 * Created lazily by startLocation on the trace thread, then stopped, destroyed and nulled by
	 * releaseLocation under the lock.
	 */
	public AMapLocationClient locationClient = null;
	public AMapLocationClientOption locationOption = null;
	
	// 上传管理器
	public TraceUploader uploader = null;
	// 上传监听器
	public UploadListener uploadListener = null;
	// 用同步主锁
	public byte[] lock = new byte[1];
	// 定位间隔
	public long interval = 3000L;
	// 车辆信息
	public VehicleInfo vehicleInfo = null;
	// 订单信息
	public OrderInfo orderInfo = null;
	// 是否初始化成功
	public boolean initialized = false;
	
	public Context context = null;
	
	/**
	 * Changed on the caller's thread when posting, so it can run ahead of the location client's
	 * actual state on the trace thread.
	 */
	public volatile boolean started = false;
	
	/**
	 * Any failure here, including in init, is reported through CrashReporter rather than thrown,
	 * so the instance can end up uninitialized.
	 */
	public LocTraceManager(Context context) {
		try {
			this.context = context;
			locationOption = new AMapLocationClientOption();
			
			// 设置是否返回地址信息
			locationOption.setNeedAddress(false);
			// 设置定位请求超时时间
			locationOption.setHttpTimeOut(8000L);
			// 设置定位间隔
			locationOption.setInterval(interval);
			// With the 3000 ms default interval, fixes arrive about every 3 seconds until
			// setTraceConfig changes it.
			init();
		} catch (Throwable e) {
			CrashReporter.report(e, "LocTraceManager", "<init>");
		}		
	}
	
	
	public final void init() {
		try {			
			// Repeat calls return at once, so one instance sets up only one trace thread and
			// uploader while initialized stays true.
			if (initialized) {
				return;
			}
			if (TraceConfig.DEBUG) {
				TraceLogger.log(0, "初始化...");
			}
			
			traceThread = new TraceThread("traceThread");
			traceThread.setPriority(Thread.NORM_PRIORITY);
			traceThread.start();
			// getLooper waits until the started thread has prepared its looper, so every handled
			// message runs on the trace thread.
			handler = new TraceHandler(traceThread.getLooper());
			uploader = new TraceUploader(context);
			initialized = true;
		} catch (Throwable e) {
			CrashReporter.report(e, "LocTraceManager", "init");
		}
	}
	
	/**
	 * 异步消息处理类
	 * 处理：开始采集消息(0)、停止采集消息(1)、订单变更消息(2)
	 */
	public class TraceHandler extends Handler {

		public TraceHandler(Looper looper) {
			super(looper);
		}
		
		@Override
        public void handleMessage(Message msg) {
			Object obj = msg.obj;
			// Codes with no case are ignored.
			switch(msg.what){
			case 0:
				startLocationTask();
				break;
				
			case 1:
				stopLocationTask();
				break;
				
			case 2:
				try {
					if (obj != null) {
						setOrderInfoTask((OrderInfo)obj);
					} else {
						setOrderInfoTask(null);
					}
				} catch (Throwable e) {
					
				}
				break;
				
			}
		}
	}
	
	/**
	 * 采集线程
	 */
	public class TraceThread extends HandlerThread {

		public TraceThread(String name) {
			super(name);
		}

		@Override
		public void run() {
			try {				
				// Runs the looper loop until quit; a throwable escaping it is reported and the
				// thread ends.
				super.run();
			} catch (Throwable e) {
				CrashReporter.report(e, "LocTraceManager$MyHandlerThread", "run");
			}
		}
		
	}
	
	/**
	 * 设置上传监听器
	 * @param listener
	 */
	@Override
	public void setUploadListener(UploadListener listener) {
		if (TraceConfig.DEBUG) {
			TraceLogger.log(0, "设置上传监听");
		}
		// Kept even without an uploader, since the listener uses this field directly to report
		// failed fixes.
		uploadListener = listener;		
		if (uploader != null) {			
			uploader.setUploadListener(listener);
		}
	}
	
	/**
	 * 设置采集配置
	 * @param config
	 */
	@Override
	public void setTraceConfig(TraceConfig config) {
		// A null config leaves the interval unchanged.
		if (config != null) {
			long ti = config.getTraceInterval();
			if (interval != ti) {
				interval = ti;
			}
			if (locationOption == null) {
				locationOption = new AMapLocationClientOption();
			}
			locationOption.setInterval(interval);
			// Under the lock because releaseLocation may null the client on the trace thread at
			// the same time.
			synchronized (lock) {
				if (locationClient != null) {
					locationClient.setLocationOption(locationOption);
				}
			}
		}
	}
	
	/**
	 * 销毁
	 */
	@Override
	@SuppressLint("NewApi")
	public void destroy() {
		// The stop is due before the quit, so the trace thread still releases the location client.
		stopTrace();
		if (traceThread != null) {
			// quitSafely, from API 18, lets messages already due, such as the stop just posted,
			// run before the looper ends; older versions fall back to quit.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				traceThread.quitSafely();
			} else {
				traceThread.quit();
			}
		}
		// Once null, postMessage drops every later message, so calls after destroy do nothing.
		synchronized (lock) {
			handler = null;
		}
		traceThread = null;
		if (TraceConfig.DEBUG) {
			TraceLogger.log(0, "销毁采集，释放所有资源");
		}
	}
	
	/**
	 * 设置订单信息
	 * @param orderInfo
	 */
	@Override
	public void setOrderInfo(OrderInfo orderInfo) {
		// Posts a clone so changes the caller makes afterwards cannot alter the queued order.
		postMessage(2, orderInfo != null ? orderInfo.clone() : null);
		if (TraceConfig.DEBUG) {
			TraceLogger.log(0, "设置订单信息");
		}
	}
	
	/**
	 * 开始采集
	 * @param vehicleInfo 车辆信息
	 */
	@Override
	public void startTrace(VehicleInfo vehicleInfo) {
		// Checks only the caller-side flag, so a second start is refused even before the first has
		// reached the trace thread.
		if (started) {
			if (TraceConfig.DEBUG) {
				TraceLogger.log(0, "采集已经开始，无需重复开启");
			}
			return;
		}
		
		if (TraceConfig.DEBUG) {
			TraceLogger.log(0, "开始采集");
		}
		try {
			// A null vehicleInfo throws here; the catch leaves started false and nothing is
			// posted.
			this.vehicleInfo = vehicleInfo.clone();
			
			// Set before posting, so a stop still queued ahead of this start leaves it in place.
			started = true;
			postMessage(0, null);
		} catch (Throwable e) {
			started = false;
		}
	}
	
	/**
	 * 设置车辆信息
	 * @param vehicleInfo
	 */
	@Override
	public void setVehicleInfo(VehicleInfo vehicleInfo) {
		if (vehicleInfo == null) {		
			if (TraceConfig.DEBUG) {		
				TraceLogger.log(1, "设置车辆信息，车辆信息为null，不生效");
			}
			return;
		}
		if (TraceConfig.DEBUG) {
			TraceLogger.log(0, "设置车辆信息");
		}
		this.vehicleInfo = vehicleInfo.clone();
	}
	
	/**
	 * 设置订单信息
	 * @param orderInfo
	 */
	private void setOrderInfoTask(OrderInfo orderInfo) {
		updateOrder(orderInfo);			
	}
	
	/**
	 * 停止采集
	 */
	@Override
	public void stopTrace() {
		// Posting before clearing started matters: for start, stop, start the queue holds 0, 1, 0,
		// and when the stop runs started is already true again, so releaseLocation keeps the
		// second start queued.
		postMessage(1, null);
		started = false;
		if (TraceConfig.DEBUG) {
			TraceLogger.log(0, "停止采集");
		}
	}
	
	/**
	 * 启动定位（开始采集）
	 */
    private void startLocationTask(){
    	startLocation();
    }
	
    /**
     * 启动定位
     */
    public final void startLocation() {
    	// The constructor normally creates the option; this only rebuilds it with the current
    	// interval if it is missing.
    	if (locationOption == null) {
    		locationOption = new AMapLocationClientOption();
    		locationOption.setInterval(interval);
    	}
    	// The client and its listener are made once and reused until releaseLocation nulls the
    	// client.
    	if (locationClient == null) {    		
    		locationClient = new AMapLocationClient(context);
    		locationClient.setLocationListener(locationListener);
    	}
    	// Reapplied on every start so an interval changed since the previous run takes effect.
    	locationClient.setLocationOption(locationOption);
    	locationClient.startLocation();
    	
    }
    
    /**
     * 释放定位
     */
    public final void releaseLocation() {
    	synchronized (lock) {
	    	if (locationClient != null) {
		    	locationClient.stopLocation();
		    	locationClient.onDestroy();
		    	locationClient = null;
	    	}
	    	if (handler != null && !started) {
	    		// Clears the messages queued behind this stop, unless a start was posted after it,
	    		// which must still run.
	    		handler.removeCallbacksAndMessages(null);
	    	}
    	}
    }
    
    /**
     * 停止采集（停止定位）
     */
	private void stopLocationTask() {
		releaseLocation();
    }
    
	public AMapLocationListener locationListener = new AMapLocationListener(){
		@Override
		public void onLocationChanged(AMapLocation loc) {
			try {
				// A failed fix is passed to the upload listener with its code and details and
				// yields no point.
				if (loc.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
					if (uploadListener != null) {
						uploadListener.onLocationFail(loc.getErrorCode(), loc.getErrorInfo(), loc.getLocationDetail());

					}
					if (TraceConfig.DEBUG) {
						TraceLogger.log(1, "定位失败, errorCode:" + loc.getErrorCode() + ", 失败原因：" + loc.getLocationDetail());
					}
				} else {
					if (TraceConfig.DEBUG) {				
						TraceLogger.log(0, "定位成功, 经纬度:[" + loc.getLongitude() + "," + loc.getLatitude() + "]");
					}
					
					// Fixes rejected by GeoFormatter.isValid neither replace lastLocation nor
					// produce a point.
					if (GeoFormatter.isValid(loc)) {
						lastLocation = loc.clone();
						
						TracePoint point = new TracePoint();
						point.setLocation(lastLocation);
						// Uses whatever order and vehicle are current at callback time; either may
						// be null.
						point.setOrderInfo(orderInfo);
						point.setVehicleInfo(vehicleInfo);
						if (uploader != null) {
							uploader.addVehicle(point);
						}
					}
				}
			} catch (Throwable e) {
				if (TraceConfig.DEBUG) {
					e.printStackTrace();
				}
			}			
		}
	};
	
	/**
	 * Example: with order A at status 1 stored, A at status 2 adds a point, A at status 1 adds
	 * nothing, and B at any status adds a point.
	 */
	public final void updateOrder(OrderInfo orderInfo) {
		// A null order clears the stored one without queueing a point.
		if (orderInfo == null) {
			this.orderInfo = null;
			if (TraceConfig.DEBUG) {
				TraceLogger.log(0, "设置订单信息为null");
			}
			return;
		} else {
			if (TraceConfig.DEBUG) {				
				TraceLogger.log(0, "设置订单:" + orderInfo.toJson());
			}
		}
		
		boolean shouldSet = false;
		if (this.orderInfo == null) {
			if (TraceConfig.DEBUG) {				
				TraceLogger.log(0, "设置新订单，订单信息:" + orderInfo.toJson());
			}
			shouldSet = true;
		} else {
			// 订单号或订单状态改变时才设置
			if (!(this.orderInfo.getOrderId().equals(orderInfo.getOrderId())) || this.orderInfo.getStatus() != orderInfo.getStatus()) {
				if (TraceConfig.DEBUG) {					
					TraceLogger.log(0, "订单状态改变，上次状态：" + this.orderInfo.getStatus() + "， 新状态：" + orderInfo.getStatus());
				}
				shouldSet = true;
			}
		}
		
		if (shouldSet) {
			//生成一条订单信息点：新订单
			TracePoint point = new TracePoint();
			point.setTime(System.currentTimeMillis());
			// The stored copy is what later comparisons and location points use, while this order
			// point carries the argument itself.
			this.orderInfo = orderInfo.clone();
			if (uploader != null) {
				point.setVehicleInfo(vehicleInfo);
				point.setOrderInfo(orderInfo);
				point.setLocation(lastLocation);
				uploader.addOrder(point);
			}
		}
	}
    
	/**
	 * 发异步消息
	 * @param code
	 * @param obj
	 */
	public final void postMessage(int code, Object obj) {
		// Checking and sending under the lock stops destroy from nulling the handler between the
		// two steps.
		synchronized (lock) {
			if (handler != null) {
				Message msg = Message.obtain();
				msg.what = code;
				msg.obj = obj;
				handler.sendMessage(msg);
			}
		}
	} 
	
	@Override
	public boolean isStarted() {
		// Reflects the last start or stop call, which may run ahead of the location client on the
		// trace thread.
		return started;
	}
}
