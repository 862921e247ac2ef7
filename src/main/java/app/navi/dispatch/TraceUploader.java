/*
 * Collects trace points in two bounded pending lists and sends them as signed JSON posts on a
 * single background worker. addVehicle and addOrder append under the lock and schedule an
 * UploadTask when none reports running. The task drains both lists, uploads orders and then
 * vehicles, and puts a batch back at the front when no response arrives. Each upload reports a
 * status to the optional listener: 0 for success, 1 for no network or a transport failure, and 2
 * when the server answers with a code other than 10000. The API key and the verified flag are
 * static, so every instance shares them.
 */
package app.navi.dispatch;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.trace.TraceConfig;
import com.amap.api.trace.UploadListener;
import com.amap.api.trace.model.OrderInfo;
import com.amap.api.trace.model.UploadErrorInfo;
import com.amap.api.trace.model.VehicleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 轨迹数据上传类
 */
public class TraceUploader {
	/**
	 * Guards pendingVehicles and pendingOrders. The adders and the upload task touch these lists
	 * only while holding this lock.
	 */
	public Object lock = new Object();
	public static int corePoolSize = 1;
	public static int maxPoolSize = 1;
	public static long keepAliveTime = 20000;
	public static TimeUnit keepAliveUnit = TimeUnit.MILLISECONDS;
	/**
	 * With one worker and room for five queued tasks, one UploadTask can run while up to five
	 * wait.
	 */
	public static int queueCapacity = 5;
	public ThreadPoolExecutor executor;
	public ThreadFactory threadFactory = new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread th = new Thread(r);
			th.setName("SyncDataThread");
			return th;
		}
	};
	/**
	 * Set by UploadTask while it runs and cleared when it ends. While it is true, the adders
	 * schedule no new task.
	 */
	public volatile boolean running = false;

	public UploadListener listener = null;

	public List<TracePoint> pendingVehicles = new ArrayList<TracePoint>();
	public List<TracePoint> pendingOrders = new ArrayList<TracePoint>();

	/**
	 * Loaded from DeviceInfo when empty and sent both as a query parameter and inside the body.
	 * Because it is static, every instance shares it.
	 */
	public static String apiKey = "";
	/**
	 * Becomes true after the first response with code 10000. Until then, requests are marked
	 * unverified.
	 */
	public static boolean verified = false;

	public Context context = null;

	/**
	 * A failure while creating the executor is swallowed here. The adders call ensureExecutor
	 * again before they use it.
	 */
	public TraceUploader(Context context) {
		try {
			this.context = context;
			ensureExecutor();
		} catch (Throwable e) {
		}
	}

	/**
	 * 上传车辆轨迹点
	 */
	public void addVehicle(TracePoint tp) {
		// Loads the key lazily so that it is known before the task builds the request parameters
		// and the body.
		if (TextUtils.isEmpty(apiKey)) {
			apiKey = DeviceInfo.loadKey(context);
		}

		ensureExecutor();

		synchronized (lock) {
			if (pendingVehicles == null) {
				pendingVehicles = new ArrayList<TracePoint>();
			}
			// Drops the oldest points so the list holds at most 100 after the add. For example,
			// with 100 points queued, the point at index 0 is removed and the new one is appended,
			// which leaves 100.
			while (pendingVehicles.size() >= 100) {
				pendingVehicles.remove(0);
			}
			pendingVehicles.add(tp);

			// A running task has already taken its snapshot, so points added now stay pending
			// until an add schedules another pass.
			if (!running) {
				executor.execute(new UploadTask());
			}
		}
	}

	/**
	 * 上传订单轨迹点
	 */
	public void addOrder(TracePoint tp) {
		if (TextUtils.isEmpty(apiKey)) {
			apiKey = DeviceInfo.loadKey(context);
		}

		ensureExecutor();

		synchronized (lock) {
			if (pendingOrders == null) {
				pendingOrders = new ArrayList<TracePoint>();
			}
			// Applies the same bound of 100 used for vehicles, dropping the oldest order point
			// first.
			while (pendingOrders.size() >= 100) {
				pendingOrders.remove(0);
			}
			pendingOrders.add(tp);

			if (!running) {
				executor.execute(new UploadTask());
			}
		}
	}

	/**
	 * Runs on the executor's single thread. Its two lists hold its own snapshot of the pending
	 * points for one pass.
	 */
	public class UploadTask implements Runnable {
		public List<TracePoint> vehicles = new ArrayList<TracePoint>();
		public List<TracePoint> orders = new ArrayList<TracePoint>();

		@Override
		public void run() {
			running = true;
			try {
				// Copies and clears both pending lists under the lock. The network calls below
				// then run without the lock, so new points can be added meanwhile.
				synchronized (lock) {
					if (pendingOrders != null && pendingOrders.size() > 0) {
						orders.addAll(pendingOrders);
						pendingOrders.clear();
					}
					if (pendingVehicles != null && pendingVehicles.size() > 0) {
						vehicles.addAll(pendingVehicles);
						pendingVehicles.clear();
					}
				}

				if (orders.size() > 0) {
					// Orders are sent before vehicles. A false result means no response arrived,
					// so the batch goes back at index 0, ahead of points added during the send,
					// which keeps oldest-first order.
					if (!upload(2, orders)) {
						synchronized (lock) {
							// 上传失败，再放到队列中
							pendingOrders.addAll(0, orders);
						}
					}
					orders.clear();
				}

				if (vehicles.size() > 0) {
					// Vehicles follow the same retry rule. A server rejection that still carries a
					// response counts as uploaded and is not queued again.
					if (!upload(1, vehicles)) {
						synchronized (lock) {
							// 上传失败，再放到队列中
							pendingVehicles.addAll(0, vehicles);
						}
					}
					vehicles.clear();
				}
				running = false;
			} catch (Throwable e) {
			}
			// Also reached after a swallowed exception, so the flag is cleared whenever the task
			// ends.
			running = false;
		}

		/**
		 * 上传
		 */
		public final boolean upload(int uploadType, List<TracePoint> traces) {
			boolean uploaded = false;
			UploadErrorInfo errorInfo = new UploadErrorInfo();
			int status = 0;
			String traceData = "";
			try {
				JsonPostRequest request = new JsonPostRequest(context);
				if (TextUtils.isEmpty(apiKey)) {
					apiKey = DeviceInfo.loadKey(context);
				}

				// 设置请求地址
				String url = (2 == uploadType ? "http://tsapi.amap.com/v1/data/order" : "http://tsapi.amap.com/v1/data/vehicle");
				// A system property can replace the host prefix. Any trailing slashes on the
				// property value are collapsed to exactly one, so a value ending in two slashes or
				// in none both end in a single slash.
				if (System.getProperty("runningdriver.baseUrl") != null) url = url.replace("http://tsapi.amap.com/", System.getProperty("runningdriver.baseUrl").replaceFirst("/*$", "/"));
				request.setUrl(url);

				// 构建请求参数
				Map<String, String> params = new HashMap<String, String>();
				params.put("key", getApiKey());

				// 获取sign信息
				String ts = SignHelper.getTimestamp();
				// The signature covers only the serialized key parameter. ts and scode are added
				// to the map afterwards, so this order must stay.
				String scode = SignHelper.sign(context, ts, ParamSerializer.serialize(params));

				params.put("ts", ts);
				params.put("scode", scode);
				request.setParams(params);

				// 设置请求超时时间
				request.setConnectionTimeout(10 * 1000);
				request.setSoTimeout(10 * 1000);
				// Requests are flagged unverified until some upload has returned code 10000.
				request.setUnverified(!isVerified());

				// 构建报体数据
				JSONObject json = buildPayload(uploadType, traces);

				// If the body could not be built, the request goes out without a body, and
				// traceData stays empty in the logs and callbacks.
				if (json != null) {
					traceData = json.toString();
					request.setBody(traceData);
				}

				// Without a network the send is skipped and false is returned, so run puts the
				// batch back for a later pass.
				if (!GeoFormatter.isNetworkAvailable(context)) {
					status = 1;
					errorInfo.setErrorCode(-1);
					errorInfo.setErrorMsg("网络不可用");
					errorInfo.setErrorDetail("网络不可用");

					if (TraceConfig.DEBUG) {// 网络不可用也写log
						StringBuffer sb = new StringBuffer();
						if (uploadType == 1) {
							sb.append("上传车辆信息，");
						} else {
							sb.append("上传订单信息，");
						}
						sb.append("失败！！！").append("data:").append(traceData).append("error:")
								.append(errorInfo.toJson().toString());
						TraceLogger.log(1, sb.toString());
					}
					if (getListener() != null) {// 通过回调发送状态
						getListener().onUploadFinished(status, uploadType, traceData, errorInfo);
					}
					return false;
				}

				// 发送请求
				HttpResponse resp = HttpClient.getInstance().send(request, false);

				// 接收反馈
				if (resp == null) {
					uploaded = false;
					status = 1;
					errorInfo.setErrorCode(-1);
					errorInfo.setErrorMsg("InnerError");
					errorInfo.setErrorDetail("Response Body is empty!!");
					TraceLogger.logTagged("upTrace", "uploadError, entity is null!");
				} else {
					uploaded = true;

					// 解析返回信息
					errorInfo = parseResponse(resp.body);

					// Status 2 marks a rejection by the server. The first 10000 response sets the
					// shared verified flag for all later requests.
					if (errorInfo.getErrorCode() != 10000) {
						status = 2;
					} else {
						if (!isVerified()) {
							setVerified(true);
						}
						status = 0;
					}
				}

			} catch (Throwable e) {
				uploaded = false;
				status = 1;
				// An HttpException keeps its own code and message. Any other failure reports code
				// -1 with the exception text.
				if (e instanceof HttpException) {
					HttpException httpException = (HttpException) e;
					errorInfo.setErrorCode(httpException.getCode());
					errorInfo.setErrorMsg(httpException.getErrorMessage());
					errorInfo.setErrorDetail(httpException.getErrorMessage());
					TraceLogger.logTagged("upTrace", "uploadError, responseCode: " + httpException.getCode());
				} else {
					errorInfo.setErrorCode(-1);
					errorInfo.setErrorMsg("NetException");
					errorInfo.setErrorDetail(e.getMessage());
					TraceLogger.logTagged("upTrace", "uploadError, error: " + e.getMessage());
				}
			}

			if (TraceConfig.DEBUG) {
				StringBuffer sb = new StringBuffer();
				if (uploadType == 1) {
					sb.append("上传车辆信息，");
				} else {
					sb.append("上传订单信息，");
				}
				if (status != 0) {
					sb.append("失败！！！");
					sb.append("data:");
					sb.append(traceData);
					sb.append("error:");
					sb.append(errorInfo.toJson().toString());
					TraceLogger.log(1, sb.toString());
				} else {
					sb.append("成功！！！");
					sb.append("data:");
					sb.append(traceData);
					TraceLogger.log(0, sb.toString());
				}
				sb.delete(0, sb.length());
			}
			if (getListener() != null) {
				getListener().onUploadFinished(status, uploadType, traceData, errorInfo);
			}

			return uploaded;
		}

		/***
		 * 构建报体数据
		 */
		public final JSONObject buildPayload(int type, List<TracePoint> locations) {

			// Builds {msgid, type, key, time, data: {tag: [...]}}, where tag is vehicles for type
			// 1 and orders for type 2. Any other type sends an empty vehicles array. Points whose
			// builder returns null are skipped, and any exception yields null.
			try {
				JSONArray array = new JSONArray();
				String tag = "vehicles";

				if (type == 1) {// 上传车辆信息时构建请求参数
					if (locations != null && locations.size() > 0) {
						for (TracePoint location : locations) {
							JSONObject object = buildVehicleJson(location);
							if (object != null) {
								array.put(object);
							}
						}
					}
				} else if (type == 2) {// 上传订单信息时构建请求参数
					tag = "orders";
					if (locations != null && locations.size() > 0) {
						for (TracePoint location : locations) {
							JSONObject object = buildOrderJson(location);
							if (object != null) {
								array.put(object);
							}
						}
					}
				}

				JSONObject payload = new JSONObject();
				payload.put(tag, array);

				JSONObject json = new JSONObject();
				String uuid = "";
				try {
					// msgid is a random UUID with the hyphens removed and lowercased, giving 32
					// hex characters. If generation fails, it stays empty.
					UUID tmp = UUID.randomUUID();
					if (tmp != null) {
						uuid = tmp.toString();
						uuid = uuid.replace("-", "");
						uuid = uuid.toLowerCase();
					}
				} catch (Throwable e) {
				}
				json.put("msgid", uuid);
				json.put("type", tag);
				json.put("key", getApiKey());
				json.put("time", String.valueOf(System.currentTimeMillis()));
				json.put("data", payload);

				return json;

			} catch (Throwable e) {
				return null;
			}
		}

		/**
		 * 解析响应内容
		 */
		public final UploadErrorInfo parseResponse(byte[] resultBytes) {
			// A null or empty body gives code -1, and a body that cannot be parsed gives -2. A
			// missing errcode reads as 0 and is stored as 0. A code of 10000 is not set, which
			// leaves the UploadErrorInfo default that upload then compares against 10000.
			UploadErrorInfo info = new UploadErrorInfo();
			try {
				if (resultBytes == null) {
					info.setErrorCode(-1);
					info.setErrorMsg("NetworkError");
					info.setErrorDetail("Response Body is null!!");
					return info;
				}
				String resp = new String(resultBytes, "UTF-8");
				if (TextUtils.isEmpty(resp)) {
					info.setErrorCode(-1);
					info.setErrorMsg("NetworkError");
					info.setErrorDetail("Response Body is null!!");
					return info;
				}

				int errorCode = 0;
				String errorMsg = "";
				String errorDetail = "";
				JSONObject json = new JSONObject(resp);
				errorCode = json.optInt("errcode", 0);
				errorMsg = json.optString("errmsg");
				errorDetail = json.optString("errdetail");

				if (errorCode != 10000) {
					info.setErrorCode(errorCode);
				}

				if (!TextUtils.isEmpty(errorMsg)) {
					info.setErrorMsg(errorMsg);
				}

				if (!TextUtils.isEmpty(errorDetail)) {
					info.setErrorDetail(errorDetail);
				}
			} catch (Throwable e) {
				info.setErrorCode(-2);
				info.setErrorMsg("NetworkError");
				info.setErrorDetail("Response Body is null!!");
				TraceLogger.logTagged("upTrace", "uploadError, error:" + e.getMessage());
			}
			return info;
		}

		/**
		 * 构建车辆信息
		 * 
		 * @return JSONObject
		 */
		public final JSONObject buildVehicleJson(TracePoint tp) {
			if (null == tp) {
				return null;
			}
			VehicleInfo vehicleInfo = null;
			OrderInfo orderInfo = null;
			AMapLocation location = null;
			try {
				vehicleInfo = tp.getVehicleInfo();
				orderInfo = tp.getOrderInfo();
				location = tp.getLocation();
				// A point needs both vehicle info and a location. Otherwise it yields null and
				// buildPayload skips it.
				if (null == vehicleInfo || null == location) {
					return null;
				}

				JSONObject object = vehicleInfo.toJson();
				// Coordinates are sent as one "longitude,latitude" string, longitude first.
				object.put("location", GeoFormatter.formatCoordinate(location.getLongitude()) + "," + GeoFormatter.formatCoordinate(location.getLatitude()));
				object.put("accuracy", TraceLogger.round(location.getAccuracy()));
				object.put("direction", TraceLogger.round(location.getBearing()));
				object.put("speed", TraceLogger.roundSpeed(location.getSpeed()));
				object.put("height", TraceLogger.round(location.getAltitude()));
				int locationType = location.getLocationType();
				// Maps the location source to the code that is sent: GPS gives 1, Wi-Fi gives 2,
				// cell gives 3, and anything else gives 0.
				switch (locationType) {
				case AMapLocation.LOCATION_TYPE_GPS:
					locationType = 1;
					break;
				case AMapLocation.LOCATION_TYPE_WIFI:
					locationType = 2;
					break;
				case AMapLocation.LOCATION_TYPE_CELL:
					locationType = 3;
					break;
				default:
					locationType = 0;
					break;
				}
				object.put("locationtype", locationType);

				// deviceTime is the clock at build time, while timestamp is the time of the
				// location fix.
				object.put("deviceTime", System.currentTimeMillis());
				object.put("timestamp", location.getTime());

				if (orderInfo != null) {
					object.put("orderID", orderInfo.getOrderId());
				}

				return object;
			} catch (Throwable e) {
				return null;
			}
		}

		/**
		 * 构建订单信息
		 * 
		 * @return JSONObject
		 */
		public final JSONObject buildOrderJson(TracePoint tp) {
			if (null == tp) {
				return null;
			}
			VehicleInfo vehicleInfo = null;
			OrderInfo orderInfo = null;
			AMapLocation trackPoint = null;
			try {
				orderInfo = tp.getOrderInfo();
				vehicleInfo = tp.getVehicleInfo();
				trackPoint = tp.getLocation();

				// An order point needs order info and a location. Vehicle info is optional.
				if (null == orderInfo || null == trackPoint) {
					return null;
				}
				JSONObject object = orderInfo.toJson();
				object.put("amapOID", "");

				// These defaults are overwritten below. Without vehicle info, vehicleType ends as
				// the number 0 rather than an empty string.
				object.put("vehicleID", "");
				object.put("vehicleType", "");
				// 直接传1
				object.put("type", 1);
				object.put("statusTime", tp.getStatusTime());

				if (null != vehicleInfo) {
					object.put("vehicleID", vehicleInfo.getVehicleID());
					object.put("vehicleType", vehicleInfo.getVehicleType());
				} else {
					object.put("vehicleID", "");
					object.put("vehicleType", 0);
				}
				object.put("vehicleLocation", GeoFormatter.formatCoordinate(trackPoint.getLongitude()) + "," + GeoFormatter.formatCoordinate(trackPoint.getLatitude()));
				// These are fixed placeholder coordinates. The point supplies no service or charge
				// positions.
				object.put("serviceStart", "0.0,0.0");
				object.put("chargeStart", "0.0,0.0");
				object.put("chargeEnd", "0.0,0.0");
				return object;
			} catch (Throwable e) {
				return null;
			}
		}
	}

	public void setUploadListener(UploadListener listener) {
		this.listener = listener;
	}

	private UploadListener getListener() {
		return listener;
	}

	private static String getApiKey() {
		return apiKey;
	}

	private static boolean isVerified() {
		return verified;
	}

	private static boolean setVerified(boolean value) {
		verified = value;
		return value;
	}

	/**
	 * Creates the single-thread executor on the first call. Later calls reuse it.
	 */
	public final void ensureExecutor() {
		if (executor == null) {
			ArrayBlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(queueCapacity);
			executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, keepAliveUnit, workQueue, threadFactory);
			// The worker ends after keepAliveTime without uploads, so a discarded uploader leaves no thread.
			executor.allowCoreThreadTimeOut(true);
		}
	}

}
