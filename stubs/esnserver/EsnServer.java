// Stand-in for the ESN server, which can't be had here: a small HTTP server on the loopback address that answers the paths the client calls.
package esnserver;

import com.cydetia.mobile.esn.model.common.MError;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The stand-in ESN server. Hosts come from the app's assets/configfile.properties (the {esn.server} setting is this
 * server's base URL), paths from the app's res/values/urls.xml: each handled string name (or configuration key) is
 * mapped to its answer at start, so the paths are always the ones the client uses. Answers are computed by one class
 * an area (StartAnswers, PortalAnswers…) from what {@link EsnData} holds, the seed file and what clients have sent,
 * serialised with Gson from the app's model classes.
 */
public class EsnServer {

	/** 客户端各接口都接受的应答 */
	interface Answer {
		Object answer(Call call) throws Exception;
	}

	private static class Route {
		final boolean mOpen;
		/** 没有令牌时，开放社区的访客也可调用 */
		boolean mGuest;
		/** 没有令牌时，任何访客都可调用（社区分类） */
		boolean mAnyGuest;
		final Answer mAnswer;

		Route(boolean open, Answer answer) {
			mOpen = open;
			mAnswer = answer;
		}
	}

	private final Gson mGson = new Gson();
	private final Properties mProperties = new Properties();
	private final Map<String, String> mUrls = new HashMap<String, String>();
	private final Map<String, Route> mRoutes = new HashMap<String, Route>();
	private final HttpServer mServer;
	private final ExecutorService mExecutor;
	private final String mBaseUrl;
	private final EsnData mData;
	private final OtherAnswers mOthers;
	private final PortalAnswers mPortal;

	/**
	 * Starts the server on the loopback address, reading the app's files under the working directory (the repository).
	 *
	 * @param port the port, 0 for any free port
	 */
	public static EsnServer start(int port) throws IOException {
		return start(port, new File("."));
	}

	public static EsnServer start(int port, File repoDir) throws IOException {
		return start(port, repoDir, new File(repoDir, "stubs/esnserver/seed.json"));
	}

	/** 以另一个种子文件启动（如另一种进入方式的社区） */
	public static EsnServer start(int port, File repoDir, File seedFile) throws IOException {
		return new EsnServer(port, repoDir, seedFile);
	}

	private EsnServer(int port, File repoDir, File seedFile) throws IOException {
		InputStream in = new FileInputStream(new File(repoDir, "src/main/assets/configfile.properties"));
		try {
			mProperties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} finally {
			in.close();
		}
		readUrls(new File(repoDir, "src/main/res/values/urls.xml"));
		readUrls(new File(repoDir, "src/main/res/values/im.xml"));
		InetAddress loopback = InetAddress.getLoopbackAddress();
		mServer = HttpServer.create(new InetSocketAddress(loopback, port), 0);
		String host = loopback.getHostAddress();
		mBaseUrl = "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + mServer.getAddress().getPort();
		mData = new EsnData(this, seedFile);

		// 各区的路径：主机级路径取自configfile.properties，移动端接口为mobile.host + urls.xml中的路径
		new StartAnswers(mData).route(this);
		mPortal = new PortalAnswers(mData);
		mPortal.route(this);
		FeedAnswers feeds = new FeedAnswers(mData);
		feeds.route(this);
		new PlazaAnswers(mData, feeds).route(this);
		ContactAnswers contacts = new ContactAnswers(mData);
		contacts.route(this);
		new NoticeAnswers(mData, contacts).route(this);
		new GroupAnswers(mData, contacts).route(this);
		new SignInAnswers(mData).route(this);
		mOthers = new OtherAnswers(mData);
		mOthers.route(this);
		new FileAnswers(mData).route(this);

		mServer.createContext("/", this::handle);
		mExecutor = Executors.newCachedThreadPool();
		mServer.setExecutor(mExecutor);
		mServer.start();
	}

	/** The base URL, the value of the app's {esn.server} setting. */
	public String getBaseUrl() {
		return mBaseUrl;
	}

	/** 服务器所存的推送设备（设备令牌 → 人员ID）和收到的使用日志，没有应答列出它们，供运行者查看 */
	public Map<String, String> pushDevices() {
		synchronized (mData) {
			return new HashMap<String, String>(mData.mPushDevices);
		}
	}

	public List<String> logs() {
		synchronized (mData) {
			List<String> logs = new ArrayList<String>();
			for (byte[] log : mData.mLogs) {
				logs.add(new String(log, StandardCharsets.UTF_8));
			}
			return logs;
		}
	}

	public void stop() {
		mServer.stop(0);
		mExecutor.shutdownNow();
	}

	/** Starts the server on the port given (default: any free port), with the seed file given, and prints its base URL. */
	public static void main(String[] args) throws IOException {
		EsnServer server = args.length > 1 ? start(Integer.parseInt(args[0]), new File("."), new File(args[1]))
				: start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(server.getBaseUrl());
	}

	/** configfile.properties中的地址，{key}替换后，{esn.server}为本服务器 */
	String host(String key) {
		return resolve(key, mBaseUrl);
	}

	private String resolve(String key, String server) {
		if ("esn.server".equals(key)) {
			return server;
		}
		String value = mProperties.getProperty(key);
		if (value == null) {
			return null;
		}
		int start;
		while ((start = value.indexOf('{')) != -1) {
			int end = value.indexOf('}', start);
			value = value.substring(0, start) + resolve(value.substring(start + 1, end), server) + value.substring(end + 1);
		}
		return value;
	}

	private String path(String key) {
		String value = host(key);
		if (value == null) {
			throw new IllegalStateException("configfile.properties lacks " + key);
		}
		return URI.create(value).getPath();
	}

	void routeKey(String key, boolean open, Answer answer) {
		mRoutes.put(path(key), new Route(open, answer));
	}

	/** 主机之下的开放路径 */
	void routeHost(String key, String path, Answer answer) {
		mRoutes.put(path(key) + path, new Route(true, answer));
	}

	void routeUrl(String name, Answer answer) {
		routeUrl("mobile.host", name, answer);
	}

	/** 另一主机（如mobile.step.host）之下的资源路径 */
	void routeUrl(String key, String name, Answer answer) {
		String url = mUrls.get(name);
		if (url == null) {
			throw new IllegalStateException("urls.xml lacks " + name);
		}
		mRoutes.put(path(key) + url, new Route(false, answer));
	}

	/** 门户页面的转发记录（没有应答列出它们，供运行者查看） */
	public List<Map<String, String>> forwards() {
		synchronized (mData) {
			return new ArrayList<Map<String, String>>(mPortal.mForwards);
		}
	}

	/** 仅供测试：标记一张支付单已付（这里没有付款） */
	public void markPaid(String orderID) {
		mOthers.markPaid(orderID);
	}

	/** 访客（无令牌）在开放的社区也能看的接口 */
	void routeGuestUrl(String name, Answer answer) {
		routeUrl(name, answer);
		mRoutes.get(path("mobile.host") + mUrls.get(name)).mGuest = true;
	}

	/** 访客（无令牌）不论社区是否开放都能看的接口 */
	void routeAnyGuestUrl(String name, Answer answer) {
		routeUrl(name, answer);
		mRoutes.get(path("mobile.host") + mUrls.get(name)).mAnyGuest = true;
	}

	/** 广告的访问记录（展示、跳过、点击）次数 */
	public int countAdVisits(String adID, String recordType) {
		synchronized (mData) {
			return Collections.frequency(mData.mAdVisits, adID + "/" + recordType);
		}
	}

	/** urls.xml中的路径 */
	String url(String name) {
		return mUrls.get(name);
	}

	private void readUrls(File file) throws IOException {
		try {
			NodeList strings = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
					.getElementsByTagName("string");
			for (int i = 0; i < strings.getLength(); i++) {
				Element string = (Element) strings.item(i);
				mUrls.put(string.getAttribute("name"), string.getTextContent().trim());
			}
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("can't read " + file, e);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		Object result;
		try {
			Route route = mRoutes.get(exchange.getRequestURI().getPath());
			if (route == null) {
				throw EsnError.of(404, 3000, "接口不存在");
			}
			Call call = new Call(exchange);
			synchronized (mData) {
				if (!route.mOpen && (route.mAnyGuest || route.mGuest && mData.guestVisible()) && call.param("access_token") == null) {
					call.mPersonID = EsnData.GUEST;
				} else if (!route.mOpen) {
					call.mPersonID = mData.caller(call.param("access_token"));
				}
				result = route.mAnswer.answer(call);
			}
		} catch (EsnError e) {
			status = e.mStatus;
			result = e.mBody;
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			result = EsnError.of(500, 3000, String.valueOf(e)).mBody;
		}
		byte[] bytes;
		if (result instanceof byte[]) {
			bytes = (byte[]) result;
			exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
		} else {
			bytes = mGson.toJson(result).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		}
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** 一次请求：GET的查询参数，POST的JSON体、表单或multipart的各部分，及令牌所属的调用者 */
	class Call {
		final Map<String, String> mParams = new HashMap<String, String>();
		/** multipart中的文件：部分名称 → 内容 */
		final Map<String, byte[]> mParts = new HashMap<String, byte[]>();
		final String mAuthorization;
		JsonObject mBody;
		String mPersonID;

		Call(HttpExchange exchange) throws IOException {
			mAuthorization = exchange.getRequestHeaders().getFirst("Authorization");
			readPairs(exchange.getRequestURI().getRawQuery());
			String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
			byte[] bytes = exchange.getRequestBody().readAllBytes();
			String body = new String(bytes, StandardCharsets.ISO_8859_1);
			if (type.startsWith("multipart/")) {
				readParts(body, "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
			} else if (type.startsWith("application/x-www-form-urlencoded")) {
				readPairs(body);
			} else if (body.trim().startsWith("{")) {
				mBody = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
				for (Map.Entry<String, JsonElement> entry : mBody.entrySet()) {
					if (entry.getValue().isJsonPrimitive()) {
						mParams.put(entry.getKey(), entry.getValue().getAsString());
					}
				}
			}
		}

		private void readPairs(String pairs) throws IOException {
			if (pairs != null && !pairs.isEmpty()) {
				for (String pair : pairs.split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0) {
						mParams.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
					}
				}
			}
		}

		/** multipart体（按ISO-8859-1逐字节读入）：有filename的部分为文件，其余为参数 */
		private void readParts(String body, String boundary) {
			for (String part : body.split(Pattern.quote(boundary))) {
				int end = part.indexOf("\r\n\r\n");
				if (end < 0) {
					continue;
				}
				String headers = part.substring(0, end);
				String content = part.substring(end + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
				Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
				if (!name.find()) {
					continue;
				}
				if (headers.contains("filename=")) {
					mParts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
				} else {
					mParams.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
		}

		/** 参数值，空值为null */
		String param(String name) {
			String value = mParams.get(name);
			return value == null || value.isEmpty() ? null : value;
		}

		int intParam(String name, int defaultValue) {
			String value = param(name);
			return value == null || "null".equals(value) ? defaultValue : Integer.parseInt(value);
		}

		/** POST体中的对象参数 */
		<T> T body(String name, Class<T> type) {
			return mBody == null || !mBody.has(name) ? null : mGson.fromJson(mBody.get(name), type);
		}
	}

	/** 以HTTP状态码和错误体应答 */
	static class EsnError extends RuntimeException {
		final int mStatus;
		final Object mBody;

		EsnError(int status, Object body) {
			mStatus = status;
			mBody = body;
		}

		/** 业务错误，体为MError */
		static EsnError of(int status, int code, String message) {
			MError error = new MError();
			error.setErrorCode(code);
			error.setErrorMessage(message);
			return new EsnError(status, error);
		}
	}
}
