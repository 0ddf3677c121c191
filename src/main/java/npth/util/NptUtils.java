package npth.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import com.bytedance.common.utility.Logger;
import com.bytedance.crash.util.NativeTools;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.services.apm.api.IApmAgent;
import com.bytedance.services.apm.api.IEnsure;
import com.bytedance.services.slardar.config.IConfigManager;
import com.bytedance.ttnet.TTNetInit;
import com.fenrozo.commonbusiness.settings.IAppSettings$$Impl;

import lib.core.apk.ResultPair;
import lib.core.apk.SignatureNotFoundException;
import lib.core.apm.api.event.MonitorEvent;
import app.apm.core.AppInfo;
import app.log.util.LogUtil;
import app.diagnostics.util.DiagUtils;
import app.crash.AppInfoHolder;
import app.crash.CrashType;
import app.crash.ErrorLogger;
import app.crash.AppConfig;
import lib.core.crash.config.FeatureConfig;
import app.crash.NetworkType;
import lib.core.crash.report.CrashReport;
import app.crash.report.ReportHeader;
import lib.core.crash.report.UploadRequest;
import service.locator.ServiceLocator;
import app.platform.common.core.dispatch.store.Storage;
import network.request.NetworkHelper;
import lib.core.http.client.base.conn.proxy.ProxyHost;
import lib.core.http.client.base.conn.stream.ResponseReader;
import app.init.TaskManager;
import task.scheduler.config.TaskConfig;
import task.scheduler.model.DelayTask;
import task.scheduler.model.TaskInfo;
import memory.hprof.ByteString;
import memory.hprof.HprofCompressor;

import memory.core.MemoryCore;
import memory.heapsaver.HeapSaver;
import memory.dump.HeapDumpStorage;

import lib.core.ttnet.request.RpcRequest;
import lib.core.rpc.listener.RequestListener;
import lib.core.security.bridge.handler.Code01Handler;
import lib.core.security.bridge.handler.Code02Handler;
import lib.core.security.bridge.handler.Code03Handler;
import lib.core.security.bridge.handler.Code04Handler;
import lib.core.security.bridge.handler.Code05Handler;
import lib.core.security.bridge.handler.Code06Handler;
import lib.core.security.bridge.handler.Code07Handler;
import lib.core.security.bridge.handler.Code08Handler;
import lib.core.thread.pool.task.NamedTask;
import lib.core.thread.pool.task.Task;
import lib.core.thread.pool.task.TaskType;
import lib.core.ttnet.NetworkDepend;
import lib.core.ttnet.request.RequestContext;
import lib.core.ttnet.utils.ContentTypeParser;
import lib.core.ttnet.utils.MapHolder;
import lib.host.app.network.ttnet.AppNetworkDepend;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.MultiCacheKey;
import com.facebook.common.internal.Objects;
import com.facebook.common.internal.Objects.ToStringHelper;
import com.facebook.common.file.FileUtils.CreateDirectoryException;
import com.facebook.common.file.FileUtils.FileDeleteException;
import com.facebook.common.file.FileTreeVisitor;
import com.facebook.common.file.FileUtils.ParentDirNotFoundException;
import com.facebook.common.file.FileUtils.RenameException;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.SimpleDataSource;
import com.facebook.drawee.drawable.TransformAwareDrawable;
import com.facebook.drawee.drawable.TransformCallback;
import com.facebook.drawee.drawable.DrawableProperties;
import com.facebook.drawee.drawable.ArrayDrawable;
import com.facebook.drawee.drawable.ScalingUtils.ScaleType;
import com.facebook.drawee.drawable.ScaleTypeDrawable;
import com.facebook.drawee.drawable.DrawableParent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NptUtils {
  public static Properties properties;
  public static IEnsure ensure;

  public static String readFileJoined(File f, String delim) throws IOException {
    StringBuilder sb = new StringBuilder();
    BufferedReader br = null;
    try {
      br = new BufferedReader(new FileReader(f));
      String line;

      while ((line = br.readLine()) != null) {
        if ((sb.length() != 0) && (delim != null)) {
          sb.append(delim);
        }

        sb.append(line);
      }
    } finally {
      if (br != null) {
        try {
          br.close();
        } catch (Throwable ignore) {
        }
      }
    }

    return sb.toString();
  }

  public static JSONArray readJsonLines(File f, long offset) throws IOException {
    JSONArray ret = new JSONArray();
    BufferedReader br = null;
    try {
      br = new BufferedReader(new FileReader(f));
      if (offset > 0) {
        br.skip(offset);
        br.readLine();
      }

      String line;
      while ((line = br.readLine()) != null) {
        ret.put(line);
      }
    } finally {
      if (br != null) {
        try {
          br.close();
        } catch (Throwable ignore) {

        }
      }
    }
    return ret;
  }

  public static URI rebuildUri(URI uri, ProxyHost proxy) throws URISyntaxException {
    String scheme;
    String host;
    int port;
    String rawPath;
    String rawQuery;

    if (uri == null) {
      throw new IllegalArgumentException("URI may nor be null");
    }

    if (proxy != null) {
      scheme = proxy.scheme;
      host = proxy.host;
      port = proxy.port;

      rawPath = uri.getRawPath();
      rawQuery = uri.getRawQuery();
    } else {
      scheme = null;
      host = null;
      port = -1;
      rawPath = uri.getRawPath();
      rawQuery = uri.getRawQuery();
    }

    return buildUri(scheme, host, port, rawPath, rawQuery, uri.getRawFragment());
  }

  public static URI toUri(String urlString) {
    if (DiagUtils.isEmptyString(urlString)) {
      return null;
    }

    try {
      int index = urlString.indexOf("?");
      if (index > 0) {
        urlString = urlString.substring(0, index);
      }
      return URI.create(urlString);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public static URI buildUri(
      String scheme,
      String host,
      int port,
      String rawPath,
      String rawQuery,
      String rawFragment)
      throws URISyntaxException {
    StringBuilder uriBuilder = new StringBuilder();
    if (host != null) {
      if (scheme != null) {
        uriBuilder.append(scheme);
        uriBuilder.append("://");
      }
      uriBuilder.append(host);

      if (port > 0) {
        uriBuilder.append(':');
        uriBuilder.append(port);
      }
    }

    if (rawPath == null || !rawPath.startsWith("/")) {
      uriBuilder.append('/');
    }

    if (rawPath != null) {
      uriBuilder.append(rawPath);
    }

    if (rawQuery != null) {
      uriBuilder.append('?');
      uriBuilder.append(rawQuery);
    }

    if (rawFragment != null) {
      uriBuilder.append('#');
      uriBuilder.append(rawFragment);
    }

    return new URI(uriBuilder.toString());
  }

  public static URI toUriSafe(String urlString) {
    if (DiagUtils.isEmptyString(urlString)) {
      return null;
    }

    try {
      return new URI(urlString);
    } catch (URISyntaxException ignore) {
    }

    try {
      return URI.create(
          urlString.replaceAll("[\\u0000-\\u001F\\u007F-\\u009F\\p{javaWhitespace}]", ""));
    } catch (Exception ignore) {
    }

    return toUri(urlString);
  }

  public static void addListenerToAll(
      MapHolder<String, RpcRequest> requestImpls, RequestListener listener) {
    if ((requestImpls != null) && (requestImpls.size() > 0)) {
      Map<String, RpcRequest> maps = requestImpls.getMap();

      Collection<RpcRequest> entryCollection = maps.values();

      synchronized (maps) {
        for (RpcRequest requestImpl : entryCollection) {
          List<RequestListener> listeners = requestImpl.listeners;
          if ((listeners != null) && (!listeners.contains(listener))) {
            listeners.add(listener);
          }
        }
      }
    }
  }

  public static void applyDrawableProperties(Drawable drawable, DrawableProperties properties) {
    // Fresco's DrawableProperties sets alpha, colour filter, dither and filterBitmap where set
    if (drawable != null && properties != null) {
      properties.applyTo(drawable);
    }
  }

  public static void bindDrawable(
      Drawable drawable, Drawable.Callback callback, TransformCallback displayDelegate) {
    if (drawable != null) {
      drawable.setCallback(callback);

      if (drawable instanceof TransformAwareDrawable) {
        ((TransformAwareDrawable) drawable).setTransformCallback(displayDelegate);
      }
    }
  }

  public static void copyDrawableProperties(Drawable to, Drawable from) {
    if (from != null && to != null && to != from) {
      to.setBounds(from.getBounds());
      to.setChangingConfigurations(from.getChangingConfigurations());
      to.setLevel(from.getLevel());
      to.setVisible(from.isVisible(), false);
      to.setState(from.getState());
    }
  }

  public static ScaleTypeDrawable findScalingDrawable(Drawable drawable) {
    if (drawable == null) {
      return null;
    }
    if (drawable instanceof ScaleTypeDrawable) {
      return (ScaleTypeDrawable) drawable;
    }
    if (drawable instanceof DrawableParent) {
      return findScalingDrawable(((DrawableParent) drawable).getDrawable());
    }
    if (drawable instanceof ArrayDrawable) {
      ArrayDrawable multiDrawable = (ArrayDrawable) drawable;
      int length = multiDrawable.getNumberOfLayers();
      for (int i = 0; i < length; i++) {
        ScaleTypeDrawable found = findScalingDrawable(multiDrawable.getDrawable(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  public static ScaleType getScaleTypeFromXml(TypedArray attrs, int index) {
    switch (attrs.getInt(index, -2)) {
      case -1:
        return null;
      case 0:
        return ScaleType.FIT_XY;
      case 1:
        return ScaleType.FIT_START;
      case 2:
        return ScaleType.FIT_CENTER;
      case 3:
        return ScaleType.FIT_END;
      case 4:
        return ScaleType.CENTER;
      case 5:
        return ScaleType.CENTER_INSIDE;
      case 6:
        return ScaleType.CENTER_CROP;
      case 7:
        return ScaleType.FOCUS_CROP;
      case 8:
        return ScaleType.FIT_BOTTOM_START;
      default:
        throw new RuntimeException("XML attribute not specified!");
    }
  }

  public static boolean bytesStartWith(byte[] bytes, byte[] prefix) {
    if (bytes == null) {
      throw new NullPointerException();
    }
    if (prefix == null) {
      throw new NullPointerException();
    }
    if (prefix.length > bytes.length) {
      return false;
    }
    for (int i = 0, length = prefix.length; i < length; i++) {
      if (bytes[i] != prefix[i]) {
        return false;
      }
    }
    return true;
  }

  public static <T> T checkNotNullWithMessage(T reference, String errorMessage) {
    if (reference == null) {
      throw new IllegalArgumentException(errorMessage);
    }
    return reference;
  }

  public static <T> T requireNonNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

  public static <T> T requireNonNullWithMessage(T v, String name) {
    if (v != null) {
      return v;
    }

    throw new NullPointerException(name + " must not be null");
  }

  public static <T> T requireNonNullWithValue(T v, Object message) {
    if (v != null) {
      return v;
    }

    throw new NullPointerException(String.valueOf(message));
  }

  public static boolean deleteRecursively(File path) {
    if (path.isDirectory()) {
      deleteChildren(path);
    }
    return path.delete();
  }

  public static boolean deleteChildren(File root) {
    boolean ret = true;
    File[] files = root.listFiles();
    if (files != null) {
      for (File file : files) {
        ret &= deleteRecursively(file);
      }
    }
    return ret;
  }

  public static void closeQuietly(ZipFile zipFile) {
    if (zipFile != null) {
      try {
        zipFile.close();
      } catch (IOException ignore) {
      }
    }
  }

  public static void closeSilently(ZipFile zipFile) {
    if (zipFile != null) {
      try {
        zipFile.close();
      } catch (Throwable ignore) {
      }
    }
  }

  public static int readFully(InputStream in, byte[] buffer, int offset, int length)
      throws IOException {

    if (in == null) {
      throw new NullPointerException();
    }
    if (buffer == null) {
      throw new NullPointerException();
    }
    if (length < 0) {
      throw new IndexOutOfBoundsException("len is negative");
    }

    int count = 0, read;
    while (count < length) {
      read = in.read(buffer, offset + count, length - count);
      if (read == -1) {
        break;
      }
      count += read;
    }
    return count;
  }

  public static boolean endsWithAny(String key, List<String> keys) {
    if (DiagUtils.isEmptyString(key) || DiagUtils.isCollectionEmpty(keys)) {
      return false;
    }

    for (String k : keys) {
      if (DiagUtils.isEmptyString(k)) {
        continue;
      }

      if (key.endsWith(k)) {
        return true;
      }
    }

    return false;
  }

  public static boolean containsIn(String key, Set<String> keys) {
    if (DiagUtils.isEmptyString(key)) {
      return false;
    }

    if (keys != null && keys.contains(key)) {
      return true;
    }

    return false;
  }

  public static UploadRequest readStackInfo(String path) {
    try {
      String jsonInfo = NptUtils.readFileTextDefault(path);

      if (jsonInfo == null) {
        return null;
      }

      JSONObject rawData = new JSONObject(jsonInfo);
      UploadRequest data = new UploadRequest();
      data.url = rawData.optString("url");
      data.body = rawData.optJSONObject("body");
      rawData.optString("dump_file");
      rawData.optBoolean("encrypt", false);

      return data;

    } catch (Throwable ignore) {
    }

    return null;
  }

  public static String saveUploadRequest(
      File dir, String fileName, String url, JSONObject body, boolean encrypt) {
    if (!dir.exists()) {
      dir.mkdirs();
    }
    File file = new File(dir, fileName);
    JSONObject object = new JSONObject();
    try {
      object.put("url", url);
      object.put("body", body);
      object.put("dump_file", "");
      object.put("encrypt", encrypt);
      writeJsonObject(file, object, false);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return file.getAbsolutePath();
  }

  public static Object newProxy(final Object original, InvocationHandler invocationHandler) {
    Class<?> clazz = original.getClass();
    List<Class<?>> interfaceList;
    if (clazz == null) {
      interfaceList = null;
    } else {
      LinkedHashSet<Class<?>> interfaceSet = new LinkedHashSet<>();
      collectInterfaces(clazz, interfaceSet);
      interfaceList = new ArrayList<>(interfaceSet);
    }
    Class<?>[] interfaces;
    if (interfaceList != null && interfaceList.size() > 0) {
      interfaces = interfaceList.toArray(new Class<?>[interfaceList.size()]);
    } else {
      interfaces = new Class<?>[0];
    }
    return Proxy.newProxyInstance(
        original.getClass().getClassLoader(), interfaces, invocationHandler);
  }

  public static void collectInterfaces(Class<?> clazz, HashSet<Class<?>> interfaceSet) {
    for (; clazz != null; clazz = clazz.getSuperclass()) {
      for (Class<?> aInterface : clazz.getInterfaces()) {
        if (interfaceSet.add(aInterface)) {
          collectInterfaces(aInterface, interfaceSet);
        }
      }
    }
  }

  public static void zipFiles(OutputStream os, File... srcFiles) throws IOException {
    ZipOutputStream zos = null;

    try {
      zos = new ZipOutputStream(os);
      ZipEntry entry = new ZipEntry("/");
      zos.putNextEntry(entry);

      for (File srcFile : srcFiles) {
        if ((null != srcFile) && srcFile.exists()) {
          File[] fileList;
          if (srcFile.isDirectory()) {
            fileList = srcFile.listFiles();
          } else {
            fileList = new File[] {srcFile};
          }

          if (fileList != null) {
            for (File file : fileList) {
              addToZip(zos, file, file.getName());
            }
          }
        }
      }
    } finally {
      if (null != zos) {
        try {
          zos.close();
        } catch (Throwable ignore) {

        }
      }
    }
  }

  public static void zipDirectory(String srcPath, String zipPath) throws IOException {
    File file = new File(srcPath);
    ZipOutputStream zos = null;
    try {
      new File(zipPath).getParentFile().mkdirs();
      zos = new ZipOutputStream(new FileOutputStream(zipPath));
      addToZip(zos, file, "");
    } finally {
      if (zos != null) {
        try {
          zos.close();
        } catch (Throwable ignore) {
        }
      }
    }
  }

  public static String readTailLines(String path) {
    if (TextUtils.isEmpty(path)) {
      return null;
    } else {
      File file = new File(path);
      if (!file.exists()) {
        return null;
      } else {
        BufferedReader br = null;
        LinkedList<String> buffer = new LinkedList<>();
        StringBuilder result = new StringBuilder();
        int skipped = 0;
        int total = 0;

        try {
          br = new BufferedReader(new FileReader(file));

          String line;
          while ((line = br.readLine()) != null) {
            if (total <= 256) {
              result.append(line).append('\n');
            } else {
              buffer.add(line);
              if (buffer.size() > 256) {
                buffer.poll();
                ++skipped;
              }
            }

            ++total;
          }
        } catch (Throwable ignored) {
        } finally {
          if (br != null) {
            try {
              br.close();
            } catch (Throwable ignored) {
            }
          }
        }

        if (!buffer.isEmpty()) {
          if (skipped != 0) {
            result.append("\t... skip ").append(skipped).append(" lines\n");
          }

          for (String line : buffer) {
            result.append(line).append('\n');
          }
        }

        return result.toString();
      }
    }
  }

  public static boolean isEmptyOrArrayEmpty(JSONObject object, String key) {
    if (object == null || object.length() == 0) {
      return true;
    }

    final JSONArray array = object.optJSONArray(key);
    return isEmptyArray(array);
  }

  public static boolean isEmptyArray(JSONArray array) {
    return array == null || array.length() == 0;
  }

  public static boolean isEmptyObject(JSONObject object) {
    return object == null || object.length() == 0;
  }

  public static boolean equalsNullSafe(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  public static void splitIntoList(String raw, List<String> to) {
    if (!DiagUtils.isEmptyString(raw) && to != null) {
      String[] items = raw.split(",");
      for (String item : items) {
        if ((!DiagUtils.isEmptyString(item)) && !endsWithAny(item, to)) {
          to.add(item.trim());
        }
      }
    }
  }

  public static int hashCombine(int prime, int value) {
    return (prime + 31) * 31 + value;
  }

  public static int hashCombineObject(int prime, Object object) {
    return prime * 37 + (object != null ? object.hashCode() : 0);
  }

  public static boolean isZeroOrMinusTwo(int value) {
    return value == 0 || value == -2;
  }

  public static Drawable getDrawableFromAttr(Context context, TypedArray a, int idx) {
    int id = a.getResourceId(idx, 0);
    if (id != 0) {
      return context.getResources().getDrawable(id);
    } else {
      return null;
    }
  }

  @Deprecated
  public static Pair<String, String> parseUrl(String url, Map<String, String> params)
      throws IOException {
    if (DiagUtils.isEmptyString(url)) {
      throw new IOException("parseUrl url is null !!!");
    }
    try {
      Uri parseUrl = Uri.parse(url);
      StringBuilder serverUrlBuilder = new StringBuilder();
      String scheme = parseUrl.getScheme();
      String host = parseUrl.getHost();
      int port = parseUrl.getPort();
      if (host != null) {
        if (scheme != null) {
          serverUrlBuilder.append(scheme);
          serverUrlBuilder.append("://");
        }
        serverUrlBuilder.append(host);
        if (port > 0) {
          serverUrlBuilder.append(':');
          serverUrlBuilder.append(port);
        }
      }

      String serverUrl = serverUrlBuilder.toString();
      String path = parseUrl.getEncodedPath();

      if (params != null) {
        String query = parseUrl.getEncodedQuery();
        if (query != null) {
          String[] entries = query.split("&");
          for (String entry : entries) {
            int pos = entry.indexOf("=");
            if (pos >= 0) {
              String key = URLDecoder.decode(entry.substring(0, pos), "UTF-8");
              String value = URLDecoder.decode(entry.substring(pos + 1), "UTF-8");
              params.put(key, value);
            } else {
              params.put(URLDecoder.decode(entry, "UTF-8"), "");
            }
          }
        }
      }

      return new Pair<String, String>(serverUrl, path);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
      throw new IOException("parseUrl url is fail !!!");
    }
  }

  public static ISettings createSettings(String className, Storage storage) {
    if ("com.fenrozo.commonbusiness.settings.IAppSettings".equals(className)) {
      return new IAppSettings$$Impl(storage);
    }
    return null;
  }

  public static void writeInt(OutputStream out, int v) throws IOException {
    out.write((v >>> 24) & 0xFF);
    out.write((v >>> 16) & 0xFF);
    out.write((v >>> 8) & 0xFF);
    out.write((v >>> 0) & 0xFF);
  }

  public static ByteString readBytes(InputStream in, int numBytes) throws IOException {
    byte[] data = new byte[numBytes];
    readFullyLong(in, data, numBytes);
    return new ByteString(data);
  }

  public static int readInt(InputStream in) throws IOException {
    int ch1 = in.read();
    int ch2 = in.read();
    int ch3 = in.read();
    int ch4 = in.read();
    if ((ch1 | ch2 | ch3 | ch4) < 0) {
      throw new EOFException();
    }
    return ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0));
  }

  public static void writeNative(String msg, int fd) {
    NativeTools.h().a(fd, msg);
  }

  public static void writeShort(OutputStream out, int v) throws IOException {
    out.write((v >>> 8) & 0xFF);
    out.write((v >>> 0) & 0xFF);
  }

  public static int blendAlpha(int color, int alpha) {
    if (alpha == 0xFF) {
      return color;
    }

    if (alpha == 0x00) {
      return color & 0x00FFFFFF;
    }

    int colorAlpha = color >>> 24;
    colorAlpha = colorAlpha * (alpha + (alpha >> 7)) >> 8;
    return (colorAlpha << 24) | (color & 0x00FFFFFF);
  }

  public static Pair<String, String> parseUrlMulti(
      String url, Map<String, List<String>> multiValueParams) throws IOException {
    if (DiagUtils.isEmptyString(url)) {
      throw new IOException("parseUrl url is null !!!");
    }
    try {
      Uri parseUrl = Uri.parse(url);
      StringBuilder serverUrlBuilder = new StringBuilder();
      String scheme = parseUrl.getScheme();
      String host = parseUrl.getHost();
      int port = parseUrl.getPort();
      if (host != null) {
        if (scheme != null) {
          serverUrlBuilder.append(scheme);
          serverUrlBuilder.append("://");
        }
        serverUrlBuilder.append(host);
        if (port > 0) {
          serverUrlBuilder.append(':');
          serverUrlBuilder.append(port);
        }
      }

      String serverUrl = serverUrlBuilder.toString();
      String path = parseUrl.getEncodedPath();

      if (multiValueParams != null) {
        String query = parseUrl.getEncodedQuery();
        if (query != null) {
          String[] entries = query.split("&");
          for (String entry : entries) {
            int pos = entry.indexOf("=");
            if (pos >= 0) {
              String key = URLDecoder.decode(entry.substring(0, pos), "UTF-8");

              List<String> values = multiValueParams.get(key);
              if (values == null) {
                values = new LinkedList<>();
              }

              String value = URLDecoder.decode(entry.substring(pos + 1), "UTF-8");
              values.add(value);
              multiValueParams.put(key, values);
            } else {
              String key = URLDecoder.decode(entry, "UTF-8");

              List<String> values = multiValueParams.get(key);
              if (values == null) {
                values = new LinkedList<>();
              }

              values.add("");
              multiValueParams.put(key, values);
            }
          }
        }
      }

      return new Pair<String, String>(serverUrl, path);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
      throw new IOException("parseUrl url is fail !!!");
    }
  }

  public static String extractCookie(String cookies, String key) {
    Pattern pattern =
        Pattern.compile(
            ".*((" + key + "=[^;]*)|(" + key + "=\"[\";]*))|(" + key + "=.*$)).*");
    Matcher matcher = pattern.matcher(cookies);
    if (matcher.matches()) {
      String group = matcher.group(1);
      return group;
    }
    return null;
  }

  public static String urlEncode(String content, String charset) {
    if (charset == null) {
      charset = "ISO-8859-1";
    }
    try {
      return URLEncoder.encode(content, charset);
    } catch (UnsupportedEncodingException e) {
      throw new IllegalArgumentException(e);
    }
  }

  // Replaces each "%s" with the next argument; leftover arguments are appended in brackets.
  public static String formatTemplate(String template, Object... args) {
    template = String.valueOf(template);
    StringBuilder builder = new StringBuilder(args.length * 16 + template.length());
    int templateStart = 0;
    int i = 0;
    while (i < args.length) {
      int placeholderStart = template.indexOf("%s", templateStart);
      if (placeholderStart == -1) {
        break;
      }
      builder.append(template.substring(templateStart, placeholderStart));
      builder.append(args[i++]);
      templateStart = placeholderStart + 2;
    }
    builder.append(template.substring(templateStart));

    if (i < args.length) {
      builder.append(" [");
      builder.append(args[i]);
      for (int j = i + 1; j < args.length; j++) {
        builder.append(", ");
        builder.append(args[j]);
      }
      builder.append(']');
    }
    return builder.toString();
  }

  public static long skipAndCount(InputStream inputStream, long count) throws IOException {
    if (inputStream == null) {
      throw new NullPointerException();
    }
    checkArgument(count >= 0);

    long remaining = count;
    while (remaining > 0) {
      long skipped = inputStream.skip(remaining);
      if (skipped <= 0) {
        if (inputStream.read() == -1) {
          break;
        } else {
          skipped = 1;
        }
      }
      remaining -= skipped;
    }
    return count - remaining;
  }

  public static JSONArray trimJsonArray(int start, int last, JSONArray originArray) {
    int originLength = originArray.length();
    int length = start + last;
    if (originLength <= length) {
      return originArray;
    }

    JSONArray result = new JSONArray();
    for (int i = 0; i < start; i++) {
      result.put(originArray.opt(i));
    }

    for (int i = start; i < length; i++) {
      result.put(originArray.opt(originArray.length() - (length - i)));
    }

    return result;
  }

  public static void writeLong(OutputStream out, long v) throws IOException {
    byte[] writeBuffer = new byte[8];
    writeBuffer[0] = (byte) (v >>> 56);
    writeBuffer[1] = (byte) (v >>> 48);
    writeBuffer[2] = (byte) (v >>> 40);
    writeBuffer[3] = (byte) (v >>> 32);
    writeBuffer[4] = (byte) (v >>> 24);
    writeBuffer[5] = (byte) (v >>> 16);
    writeBuffer[6] = (byte) (v >>> 8);
    writeBuffer[7] = (byte) (v >>> 0);
    out.write(writeBuffer, 0, 8);
  }

  public static long readLong(InputStream in) throws IOException {
    byte[] readBuffer = new byte[8];
    readFullyLong(in, readBuffer, 8);
    return (((long) readBuffer[0] << 56)
        + ((long) (readBuffer[1] & 255) << 48)
        + ((long) (readBuffer[2] & 255) << 40)
        + ((long) (readBuffer[3] & 255) << 32)
        + ((long) (readBuffer[4] & 255) << 24)
        + ((readBuffer[5] & 255) << 16)
        + ((readBuffer[6] & 255) << 8)
        + ((readBuffer[7] & 255) << 0));
  }

  public static short readShort(InputStream in) throws IOException {
    int ch1 = in.read();
    int ch2 = in.read();
    if ((ch1 | ch2) < 0) {
      throw new EOFException();
    }
    return (short) ((ch1 << 8) + (ch2 << 0));
  }

  public static void writeZeros(OutputStream out, long numBytes) throws IOException {
    byte[] buffer = new byte[4096];
    int block = (int) (numBytes >> 12);
    for (int i = 0; i < block; i++) {
      out.write(buffer);
    }

    int rest = (int) (numBytes & 0x00000FFF);
    out.write(buffer, 0, rest);
  }

  public static void readFullyLong(InputStream in, byte[] dst, long byteCount) throws IOException {
    int offset = 0;
    while (offset < byteCount) {
      int bytesRead = in.read(dst, offset, (int) (byteCount - offset));
      if (bytesRead < 0) {
        throw new EOFException();
      }
      offset += bytesRead;
    }
  }

  public static void skipFully(InputStream in, long byteCount) throws IOException {
    long totalSkipped = 0;
    while (totalSkipped < byteCount) {
      long skipped = in.skip(byteCount - totalSkipped);
      if (skipped <= 0) {
        if (in.read() == -1) {
          throw new EOFException();
        }
        skipped = 1;
      }
      totalSkipped += skipped;
    }
  }

  public static int readFullyMarked(int count, InputStream in, byte[] out) throws IOException {
    if (in == null) {
      throw new NullPointerException();
    }
    if (out == null) {
      throw new NullPointerException();
    }
    checkArgument(out.length >= count);
    if (in.markSupported()) {
      try {
        in.mark(count);
        return readFully(in, out, 0, count);
      } finally {
        in.reset();
      }
    }
    return readFully(in, out, 0, count);
  }

  public static void writeString(File f, String str, boolean append) throws IOException {
    if (TextUtils.isEmpty(str)) {
      return;
    }

    f.getParentFile().mkdirs();
    FileOutputStream stream = null;
    try {
      stream = new FileOutputStream(f, append);
      stream.write(str.getBytes());
      stream.flush();
    } finally {
      if (stream != null) {
        try {
          stream.close();
        } catch (Throwable ignore) {

        }
      }
    }
  }

  public static byte[] toAsciiBytes(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    try {
      return value.getBytes("ASCII");
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException("ASCII not found!", e);
    }
  }

  public static void logWarn(Throwable t) {
    if (AppInfoHolder.config.debug) {
      Log.w("npth", "NPTH Catch Error", t);
    }
  }

  public static void logWarnMessage(String msg) {
    if (AppInfoHolder.config.debug) {
      Log.w("npth", msg);
    }
  }

  public static void logError(Throwable t) {
    if (AppInfoHolder.config.debug) {
      Log.e("npth", "NPTH Catch Error", t);
    }
  }

  public static void logError(String tag, Object msg) {
    if (AppInfoHolder.config.debug) {
      Log.e("npth", tag + " " + msg);
    }
  }

  public static void logDebug(Object msg) {
    if (AppInfoHolder.config.debug) {
      Log.d("npth", String.valueOf(msg));
    }
  }

  public static void logInfo(String tag, Object msg) {
    if (AppInfoHolder.config.debug) {
      Log.i("npth", tag + " " + msg);
    }
  }

  public static void logInfoValue(Object msg) {
    if (AppInfoHolder.config.debug) {
      Log.i("npth", String.valueOf(msg));
    }
  }

  public static void moveFile(File srcFile, File dstFile) throws IOException {
    if (srcFile == null) {
      throw new NullPointerException();
    }

    if (dstFile == null) {
      throw new NullPointerException();
    }

    //noinspection ResultOfMethodCallIgnored
    dstFile.delete();

    if (srcFile.renameTo(dstFile)) {
      return;
    }

    IOException cause = null;

    if (!dstFile.exists()) {
      if (srcFile.getParentFile().exists()) {
        if (!srcFile.exists()) {
          cause = new FileNotFoundException(srcFile.getAbsolutePath());
        }
      } else {
        cause = new ParentDirNotFoundException(srcFile.getAbsolutePath());
      }
    } else {
      cause = new FileDeleteException(dstFile.getAbsolutePath());
    }

    throw new RenameException(
        "Unknown error renaming "
            + srcFile.getAbsolutePath()
            + " to "
            + dstFile.getAbsolutePath(),
        cause);
  }

  public static void safeProcessNetStats(File root, File netStat) {
    try {
      processNetStats(root, netStat);
    } catch (Throwable throwable) {
      ErrorLogger.INSTANCE.log("NPTH_CATCH", throwable);
    }
  }

  public static void processNetStats(File root, File netStat) {
    if (!netStat.exists()) {
      return;
    }

    Map<Long, String> portToIp = new HashMap<>();

    String[] files =
        new String[] {
          "net_tcp.txt",
          "net_tcp6.txt",
          "net_udp.txt",
          "net_udp6.txt",
        };

    for (String file : files) {
      BufferedReader r = null;
      File fp = new File(root, file);
      if (!fp.exists()) {
        continue;
      }

      try {
        int[] positions = new int[] {1, 2, 4, 5, 6, 7, 8, 9, 10, 11, 12};

        String[] titles =
            new String[] {
              "sl",
              "local_address",
              "st",
              "tx_queue",
              "rx_queue",
              "tr",
              "tm->when",
              "retrnsmt",
              "uid",
              "timeout",
              "inode"
            };

        r = new BufferedReader(new InputStreamReader(new FileInputStream(fp)));

        String line;

        line = r.readLine();

        if (line == null) {
          continue;
        }

        String[] cap = line.split("\\s+");

        if (cap.length <= positions[positions.length - 1]) {
          continue;
        }

        boolean valid = true;
        for (int i = 0; i < positions.length; i++) {
          if (!cap[positions[i]].equals(titles[i])) {
            valid = false;
            break;
          }
        }

        if (!valid) {
          continue;
        }
        int indexUid = 10;
        int indexAddr = 3;
        int offset = -1;
        while ((line = r.readLine()) != null) {
          String[] sp = line.split("\\s+");
          if (sp.length == 0) {
            continue;
          }
          if (sp[0].length() == 0) {
            offset = 0;
          } else {
            offset = -1;
          }

          if (sp.length <= indexUid + offset) {
            continue;
          }

          Long uid;
          try {
            uid = Long.parseLong(sp[indexUid + offset]);
          } catch (NumberFormatException ignored) {
            continue;
          }

          if (uid == 0) {
            continue;
          }

          String ip = parseProcAddress(sp[indexAddr + offset]);

          if (ip != null) {
            portToIp.put(uid, ip);
          }
        }
      } catch (Throwable throwable) {
        ErrorLogger.INSTANCE.log("NPTH_CATCH", throwable);
      } finally {
        if (r != null) {
          try {
            r.close();
          } catch (Throwable ignore) {

          }
        }
      }
    }

    List<String> lines = new ArrayList<>();
    BufferedReader r = null;
    try {
      r = new BufferedReader(new InputStreamReader(new FileInputStream(netStat)));
      String line = r.readLine();
      if (line == null) {
        return;
      }

      lines.add(line);
      while ((line = r.readLine()) != null) {
        String[] sp = line.split("\\s++");
        if (sp.length == 0) {
          continue;
        }

        int offset = sp[0].length() != 0 ? -1 : 0;

        if (sp.length >= offset + 3) {
          int uidIndex = offset + 2;
          Long uid = null;
          try {
            uid = Long.parseLong(sp[uidIndex]);
          } catch (NumberFormatException ignored) {
          }

          if (uid != null) {
            // drop the value column that follows the second column
            int prevIndex = offset + 1;
            int index = line.indexOf(sp[prevIndex]) + sp[prevIndex].length();
            line = line.substring(0, index) + line.substring(index).replaceFirst(sp[uidIndex], "");

            String ip = portToIp.get(uid);
            if (ip != null) {
              line += "   remote_addr:" + ip;
            }
          }
        }

        lines.add(line);
      }
    } catch (Throwable t) {
      ErrorLogger.INSTANCE.log("NPTH_CATCH", t);
    } finally {
      if (r != null) {
        try {
          r.close();
        } catch (Throwable ignore) {

        }
      }
    }

    if (!netStat.delete()) {
      return;
    }

    BufferedWriter writer = null;
    try {
      writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(netStat)));
      for (String s : lines) {
        writer.write(s + "\n");
      }
    } catch (Throwable t) {
      ErrorLogger.INSTANCE.log("NPTH_CATCH", t);
    } finally {
      if (writer != null) {
        try {
          writer.close();
        } catch (Throwable ignore) {

        }
      }
    }
  }

  public static String parseProcAddress(String asc) {
    String[] sp = asc.split(":");
    if (sp.length != 2) {
      return null;
    }

    long port;
    try {
      port = Long.parseLong(sp[1], 16);
    } catch (NumberFormatException ignored) {
      return null;
    }

    String ip = sp[0];

    if (ip.length() == 8) {
      ip = hexToIpv4(ip);
      if (ip == null) {
        return null;
      }

      return ip + ":" + port;
    }

    if (ip.length() == 32) {
      // the last 8 hex digits hold the embedded ipv4 address
      String ipv6ToIpv4 = hexToIpv4(ip.substring(24));
      if (ipv6ToIpv4 == null) {
        return null;
      }

      StringBuilder ret = new StringBuilder();
      int first = 0;
      ip = ip.substring(0, 24);
      StringBuilder sb = new StringBuilder();
      while (first <= 16) {
        for (int step = 6; step >= 0; step -= 2) {
          int index = first + step;
          sb.append(ip, index, index + 2);
        }
        sb.append(':');
        first += 8;
      }

      return ret.append(sb.toString()).append(ipv6ToIpv4).append(":").append(port).toString();
    }

    return null;
  }

  public static String hexToIpv4(String ip) {
    StringBuilder sb = new StringBuilder();
    int i = 6;
    while (i >= 0) {
      int v;
      try {
        v = Integer.parseInt(ip.substring(i, i + 2), 16);
      } catch (NumberFormatException ignored) {
        return null;
      }
      sb.append(v);
      if (i != 0) {
        sb.append('.');
      }
      i -= 2;
    }
    return sb.toString();
  }

  /** A named monitor-collector task running r. */
  public static app.looper.dispatch.Task newTask(final String name, final Runnable r) {
    return new app.looper.dispatch.Task() {
      @Override
      public String name() {
        return name;
      }

      @Override
      public void run() {
        r.run();
      }
    };
  }

  /** The crash reports written (by crash.Npth) and not yet uploaded, oldest first. */
  public static java.util.List<File> prepareUpload(android.content.Context context) {
    File[] files = new File(PathUtils.getCrashDir(context), "crash").listFiles((dir, name) -> name.endsWith(".json"));
    java.util.List<File> list = new java.util.ArrayList<>();
    if (files != null) {
      java.util.Collections.addAll(list, files);
      java.util.Collections.sort(list, (x, y) -> Long.compare(x.lastModified(), y.lastModified()));
    }
    return list;
  }

  /** The crash attributes of step 5: the app's free and total storage. */
  public static JSONObject getExtraJson() {
    JSONObject extra = new JSONObject();
    try {
      File dir = AppInfoHolder.context.getFilesDir();
      extra.put("inner_free", getFreeBytes(dir));
      extra.put("inner_total", getTotalBytes(dir));
    } catch (Throwable t) {
      logWarn(t);
    }
    return extra;
  }

  public static long getFreeBytes(File f) {
    long size = 0;
    try {
      StatFs sf = new StatFs(f.getPath());
      size = sf.getFreeBytes();
    } catch (Throwable ex) {
    }
    return size;
  }

  public static long getTotalBytes(File f) {
    long size = 0;
    try {
      StatFs sf = new StatFs(f.getPath());
      size = sf.getTotalBytes();
    } catch (Throwable ex) {
    }
    return size;
  }

  public static boolean isExternalStorageMounted() {
    return "mounted".equals(Environment.getExternalStorageState());
  }

  public static String cleanMessage(String message) {
    if (TextUtils.isEmpty(message)) {
      return "unknown message";
    }

    String fallback = message;
    if (message.contains("{") && message.contains("}")) {
      try {
        fallback = message.split("\\{")[0];
      } catch (Throwable t) {
        return message;
      }
      try {
        message = fallback + message.split("\\}")[1];
      } catch (Throwable t) {
        return fallback;
      }
    }

    try {
      if (message.contains("@")) {
        String[] split = message.split("@");
        if (split.length > 1) {
          message = split[0];
        }
      }

      if (message.contains("(") && message.contains(")") && !message.endsWith(" null")) {
        String[] split = message.split("\\(");
        if (split.length > 1) {
          message = split[1];
        }
        message = message.replace(")", "");
      }

      return message.startsWith(" ") ? message.replace(" ", "") : message;
    } catch (Throwable t) {
    }

    return fallback;
  }

  public static boolean isNetworkAvailable(Context context) {
    try {
      ConnectivityManager mgr =
          (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      if (mgr == null) {
        return false;
      }

      NetworkInfo activeInfo = mgr.getActiveNetworkInfo();

      boolean available = (activeInfo != null) && activeInfo.isAvailable();
      return available;

    } catch (Exception ignore) {
    }

    return false;
  }

  public static String getTtnetDataString(Context context, int key) {
    String name;
    switch (key) {
      case 1:
        name = "ssids";
        break;
      case 2:
        name = "dns";
        break;
      case 3:
        name = "https_dns";
        break;
      case 4:
        name = "tnc_config";
        break;
      default:
        return "";
    }

    NetworkDepend ttNetDepend;
    try {
      ttNetDepend = TTNetInit.getTTNetDepend();
    } catch (Exception e) {
      return "";
    }
    AppNetworkDepend ttNet = (AppNetworkDepend) ttNetDepend;
    String value;
    try {
      value = ttNet.getProviderString(context, name, "");
    } catch (Exception e) {
      value = "";
    }
    return value instanceof String ? String.valueOf(value) : "";
  }

  public static void saveTtnetData(Context context, int key, String value) {
    Map<String, String> map;
    NetworkDepend ttNetDepend;
    try {
      map = new LinkedHashMap<>();
      switch (key) {
        case 1:
          map.put("ssids", value);
          break;
        case 2:
          map.put("dns", value);
          break;
        case 3:
          map.put("https_dns", value);
          break;
        case 4:
          map.put("tnc_config", value);
          break;
        default:
          break;
      }

      if (Logger.debug()) {
        Logger.d("PushService", "saveData = " + value);
      }
      ttNetDepend = TTNetInit.getTTNetDepend();
    } catch (Exception e) {
      return;
    }
    AppNetworkDepend ttNet = (AppNetworkDepend) ttNetDepend;
    try {
      ttNet.saveMapToProvider(context, map);
    } catch (Exception ignore) {
    }
  }

  public static JSONObject collectStorageInfo() {
    JSONObject object = new JSONObject();
    try {
      long innerFree = 0;
      try {
        innerFree = NptUtils.getFreeBytes(Environment.getRootDirectory());
      } catch (Throwable t) {
      }

      object.put("inner_free", innerFree);

      long innerTotalFree = 0;
      try {
        innerTotalFree = NptUtils.getTotalBytes(Environment.getRootDirectory());
      } catch (Throwable t) {
      }

      object.put("inner_total", innerTotalFree);

      long sdFree = 0;
      try {
        if (NptUtils.isExternalStorageMounted()) {
          sdFree = Environment.getExternalStorageDirectory().getFreeSpace();
        }
      } catch (Throwable t) {
      }

      object.put("sdcard_free", sdFree);

      long sdTotal = 0;
      try {
        if (NptUtils.isExternalStorageMounted()) {
          sdTotal = Environment.getExternalStorageDirectory().getTotalSpace();
        }
      } catch (Throwable t) {
      }
      object.put("sdcard_total", sdTotal);

      long realInnerFree = 0;
      try {
        realInnerFree = NptUtils.getFreeBytes(AppInfoHolder.context.getFilesDir());
      } catch (Throwable t) {
      }
      object.put("inner_free_real", realInnerFree);

      long realInnerTotalFree = 0;
      try {
        realInnerTotalFree = NptUtils.getTotalBytes(AppInfoHolder.context.getFilesDir());
      } catch (Throwable t) {
      }
      object.put("inner_total_real", realInnerTotalFree);

    } catch (Throwable t) {
    }

    return object;
  }

  public static void ensureDirectory(File dir) throws IOException {
    if (dir.exists()) {
      if (dir.isDirectory()) {
        return;
      }

      if (!dir.delete()) {
        throw new CreateDirectoryException(
            dir.getAbsolutePath(), new FileDeleteException(dir.getAbsolutePath()));
      }
    }

    if (!dir.mkdirs() && !dir.isDirectory()) {
      throw new CreateDirectoryException(dir.getAbsolutePath());
    }
  }

  public static String readFileAsText(String f, String delim) throws IOException {
    if (!TextUtils.isEmpty(f)) {
      return NptUtils.readFileJoined(new File(f), delim);
    } else {
      return null;
    }
  }

  public static String readFileText(File f) throws IOException {
    return NptUtils.readFileJoined(f, "\n");
  }

  public static String readFileTextDefault(String f) throws IOException {
    return NptUtils.readFileAsText(f, "\n");
  }

  public static JSONArray readJsonLinesFromPath(String path) throws IOException {
    if (TextUtils.isEmpty(path)) {
      return null;
    }
    return readJsonLines(new File(path), -1L);
  }

  public static UploadRequest buildCrashReport(File logDir, CrashType crashType) {
    File stackFile = new File(logDir, "logEventStack");
    String crashThreadName = null;
    String processName = null;
    String stackTrace = "InvalidStack.NoStackAvailable: Not OOM.\n";
    boolean isOom = logDir.getName().contains("oom");

    JSONObject report = new JSONObject();
    if (stackFile.exists()) {
      String stack = null;
      try {
        stack = NptUtils.readFileAsText(stackFile.getAbsolutePath(), "\n");
      } catch (IOException ignore) {
      }

      if (!TextUtils.isEmpty(stack)) {
        String[] lines = stack.split("\n");
        List<String> meta = new ArrayList<>();
        StringBuilder stackBuilder = new StringBuilder();
        StringBuilder errBuilder = new StringBuilder();
        boolean stackStartMarked = false;
        boolean errMarked = false;

        for (String line : lines) {
          if (!stackStartMarked && line.startsWith("stack:")) {
            stackStartMarked = true;
            continue;
          }

          if (!errMarked && line.startsWith("err:")) {
            errMarked = true;
            continue;
          }

          if (errMarked) {
            errBuilder.append(line).append("\n");
            continue;
          }

          if (stackStartMarked) {
            stackBuilder.append(line).append("\n");
            continue;
          }

          meta.add(line);
        }

        String causeException = null;
        String rawCrashThreadName = meta.size() >= 1 ? meta.get(0) : null;
        if (meta.size() >= 2) {
          crashThreadName = meta.get(1);
        }
        if (meta.size() >= 3) {
          causeException = meta.get(2);
        }
        if (meta.size() >= 4) {
          processName = meta.get(3);
        }

        if (stackStartMarked && stackBuilder.length() > 0) {
          stackTrace = stackBuilder.toString();
        } else if (causeException != null) {
          stackTrace = causeException + "\nCaused by: ";

          if (isOom) {
            stackTrace += "InvalidStack.NoStackAvailable: Is OOM.\n";
          } else {
            stackTrace += "InvalidStack.NoStackAvailable: Not OOM.\n";
          }
        } else if (crashThreadName != null) {
          stackTrace = crashThreadName + "\nCaused by: ";

          if (isOom) {
            stackTrace += "InvalidStack.NoStackAvailable: Is OOM.\n";
          } else {
            stackTrace += "InvalidStack.NoStackAvailable: Not OOM.\n";
          }
        } else {
          if (isOom) {
            stackTrace = "InvalidStack.NoStackAvailable: Is OOM.\n";
          } else {
            stackTrace = "InvalidStack.NoStackAvailable: Not OOM.\n";
          }
        }

        if (errMarked && errBuilder.length() > 0) {
          stackTrace += ("\nCaused by: InvalidStack.CrashWhenWriteStack: err\n" + errBuilder);
        }

        crashThreadName = rawCrashThreadName;
      } else {
        if (!isOom) {
          stackTrace = "InvalidStack.NoStackAvailable: Not OOM.\n";
        } else {
          stackTrace = "InvalidStack.NoStackAvailable: Is OOM.\n";
        }
      }
    } else {
      if (!isOom) {
        stackTrace = "InvalidStack.NoStackAvailable: Not OOM.\n";
      } else {
        stackTrace = "InvalidStack.NoStackAvailable: Is OOM.\n";
      }
    }

    try {
      report.put("data", stackTrace);
    } catch (Exception e) {
      logWarn(e);
    }

    try {
      report.put("process_name", processName);
    } catch (Exception e) {
      logWarn(e);
    }

    try {
      report.put("crash_thread_name", crashThreadName);
    } catch (Exception e) {
      logWarn(e);
    }

    try {
      report.put("isOOM", isOom);
    } catch (Exception e) {
      logWarn(e);
    }

    boolean stepValid = false;
    for (int i = 0; i < 6; i++) {
      File tempFile = PathUtils.withSuffix(logDir, "." + i);
      if (tempFile.exists()) {
        try {
          String tempInfoStr = NptUtils.readFileTextDefault(tempFile.getAbsolutePath());
          JSONObject tempInfo = new JSONObject(tempInfoStr);
          CrashReport.merge(report, tempInfo);
          stepValid = true;
        } catch (Throwable ignore) {

        }
      }
    }

    String crash_type = stepValid ? "step" : "simple";
    Object data = report.opt("data");
    CrashReport.putNested(
        data instanceof JSONArray ? ((JSONArray) data).optJSONObject(0) : report,
        "filters",
        "crash_type",
        crash_type);

    JSONObject rawHeader = report.optJSONObject("header");
    ReportHeader header =
        ReportHeader.create(
            report.optString("process_name"),
            AppInfoHolder.context,
            report.optLong("crash_time", 0));
    JSONObject defaultHeader = header.json;
    if (rawHeader == null) {
      try {
        report.put("header", defaultHeader);
      } catch (Exception e) {
        logWarn(e);
      }
    } else {
      Iterator<String> iterator = defaultHeader.keys();
      try {
        while (iterator.hasNext()) {
          String key = iterator.next();
          if (!rawHeader.has(key)) {
            rawHeader.put(key, defaultHeader.opt(key));
          }
        }
      } catch (Throwable ignore) {
      }
    }

    String name = logDir.getName();
    name = name.substring(name.lastIndexOf('_') + 1, name.length());
    JSONObject rawHeader0 = report.optJSONObject("header");
    if (rawHeader0.optString("unique_key", null) == null) {
      try {
        String unique_key =
            "android_"
                + DiagUtils.parseIntOrZero(AppConfig.getValue("aid"))
                + "_"
                + AppInfoHolder.getCommonParams().getDeviceId()
                + "_"
                + name
                + "_"
                + crashType;
        rawHeader0.put("unique_key", unique_key);
      } catch (Throwable ex) {
        ex.printStackTrace();
      }
    }

    UploadRequest ret = new UploadRequest();
    String reportUrl =
        crashType == CrashType.LAUNCH
            ? AppInfoHolder.config.launchUploadUrl
            : AppInfoHolder.config.javaUploadUrl;
    ret.url = reportUrl;
    ret.body = report;
    return ret;
  }

  public static JSONObject getAllThreadStacks(String filterThreadName) {
    try {
      Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();
      JSONObject jsonObject = new JSONObject();
      if (map == null) {
        return null;
      }

      jsonObject.put("thread_all_count", map.size());
      JSONArray stackArray = new JSONArray();
      for (Map.Entry<Thread, StackTraceElement[]> entry : map.entrySet()) {
        JSONObject jsonObjectItem = new JSONObject();
        Thread k = entry.getKey();

        String name = k.getName();
        if (filterThreadName != null
            && (filterThreadName.equals(name)
                || name.startsWith(filterThreadName)
                || name.endsWith(filterThreadName))) {
          continue;
        }
        jsonObjectItem.put("thread_name", k.getName() + "(" + k.getId() + ")");
        StackTraceElement[] v = entry.getValue();
        boolean hasStack = true;
        if (v != null) {
          JSONArray jsonArray = new JSONArray();
          for (StackTraceElement e : v) {
            jsonArray.put(e.getClassName() + "." + e.getMethodName() + "(" + e.getLineNumber() + ")");
          }
          jsonObjectItem.put("thread_stack", jsonArray);
          hasStack = jsonArray.length() > 0;
        } else {
          hasStack = true;
        }
        if (hasStack) {
          stackArray.put(jsonObjectItem);
        }
      }
      jsonObject.put("thread_stacks", stackArray);
      return jsonObject;
    } catch (Throwable e) {
    }
    return null;
  }

  public static void checkArgument(boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }

  public static void checkArgumentWithValue(boolean condition, Object errorMessage) {
    if (!condition) {
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
  }

  public static void checkState(boolean expression) {
    if (!expression) {
      throw new IllegalStateException();
    }
  }

  public static void checkStateWithValue(boolean condition, Object errorMessage) {
    if (!condition) {
      throw new IllegalStateException(String.valueOf(errorMessage));
    }
  }

  public static RuntimeException propagate(Throwable throwable) {
    if (throwable != null) {
      throwIfUnchecked(throwable);
      throw new RuntimeException(throwable);
    }
    throw new NullPointerException();
  }

  public static void throwIfUnchecked(Throwable throwable) {
    if (throwable != null && Error.class.isInstance(throwable)) {
      throw Error.class.cast(throwable);
    }
    if (throwable != null && RuntimeException.class.isInstance(throwable)) {
      throw RuntimeException.class.cast(throwable);
    }
  }

  public static <T> DataSource<T> immediateFailedDataSource(Throwable failure) {
    SimpleDataSource<T> dataSource = SimpleDataSource.create();
    dataSource.setFailure(failure);
    return dataSource;
  }

  public static Task newLightWeightTask(String name, Runnable runnable) {
    TaskType type = TaskType.LIGHT_WEIGHT;
    return new NamedTask(name, type, runnable);
  }

  public static void registerSecurityCallbacks() {
    ms.bd.c.b.a(268435457, new Code01Handler());
    ms.bd.c.b.a(268435458, new Code02Handler());
    ms.bd.c.b.a(268435459, new Code03Handler());
    ms.bd.c.b.a(268435460, new Code04Handler());
    ms.bd.c.b.a(268435461, new Code05Handler());
    ms.bd.c.b.a(268435462, new Code06Handler());
    ms.bd.c.b.a(268435463, new Code07Handler());
    ms.bd.c.b.a(268435464, new Code08Handler());
  }

  public static String doGet(
      String url,
      Map<String, String> headers,
      Map<String, List<String>> responseHeaders,
      RequestContext requestContext)
      throws IOException {
    if (DiagUtils.isEmptyString(url)) {
      return null;
    }
    if (!isNetworkAvailable(
        ((AppNetworkDepend) TTNetInit.getTTNetDepend()).getContext())) {
      return null;
    }
    HttpURLConnection connection = null;
    String result;
    try {
      String filteredUrl = NetworkHelper.rewriteUrl(url, true);
      connection = (HttpURLConnection) new URL(filteredUrl).openConnection();
      connection.setRequestMethod("GET");
      connection.setConnectTimeout(NetworkHelper.getTimeoutMillis());
      connection.setReadTimeout(NetworkHelper.getRetryTimeoutMillis());
      connection.setInstanceFollowRedirects(true);
      connection.setRequestProperty("Accept-Encoding", "gzip");
      String agentSuffix = requestContext.https ? " HttpsURLConnection" : " HttpURLConnection";
      connection.setRequestProperty("User-Agent", NetworkHelper.userAgent + agentSuffix);
      if (headers != null && headers.size() > 0) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
          connection.setRequestProperty(entry.getKey(), entry.getValue());
        }
      }
      int responseCode = connection.getResponseCode();
      requestContext.responseCode = responseCode;
      if (responseHeaders != null && connection.getHeaderFields() != null) {
        responseHeaders.putAll(connection.getHeaderFields());
      }
      if (!requestContext.https) {
        requestContext.signature = connection.getHeaderField("X-SS-SIGN");
      }
      if (responseCode != 200) {
        throw new IOException("err status = " + responseCode);
      }
      InputStream inputStream = connection.getInputStream();
      boolean gzip = "gzip".equals(connection.getHeaderField("Content-Encoding"));
      String contentType = connection.getHeaderField("Content-Type");
      boolean needsDecode = ResponseReader.needsDecode(contentType);
      Pair pair = ContentTypeParser.parseCharset(contentType);
      Object second;
      String charset;
      if (pair != null && (second = pair.second) != null && Charset.isSupported((String) second)) {
        charset = (String) pair.second;
      } else {
        charset = null;
      }
      if (charset == null) {
        charset = "UTF-8";
      }
      int[] length = {0};
      byte[] body;
      if (inputStream != null) {
        try {
          body = ResponseReader.readBody(gzip, -1, inputStream, length);
        } catch (Exception e) {
          if (connection != null) {
            try {
              connection.disconnect();
            } catch (Throwable ignore) {
            }
          }
          throw e;
        }
        if (body == null || length[0] <= 0) {
          body = null;
        }
      } else {
        body = null;
      }
      if (body == null || length[0] <= 0 || length[0] > body.length) {
        result = null;
      } else {
        if (needsDecode) {
          ResponseReader.decode(body, length[0]);
        }
        result = new String(body, 0, length[0], charset);
      }
    } catch (Throwable t) {
      try {
        t.printStackTrace();
        throw t;
      } finally {
        if (connection != null) {
          try {
            connection.disconnect();
          } catch (Exception ignore) {
          }
        }
      }
    }
    try {
      connection.disconnect();
    } catch (Exception ignore) {
    }
    return result;
  }

  public static ResultPair<ByteBuffer, Long> findApkSigningBlock(FileChannel channel)
      throws SignatureNotFoundException, IOException {
    long fileSize = channel.size();
    if (fileSize < 22L) {
      throw new IOException("APK too small for ZIP End of Central Directory (EOCD) record");
    }
    long maxCommentOffset = fileSize - 22L;
    long maxCommentLength = Math.min(maxCommentOffset, 65535L);
    int commentLength = 0;
    while (true) {
      if (commentLength > maxCommentLength) {
        throw new IOException("ZIP End of Central Directory (EOCD) record not found");
      }
      long eocdOffset = maxCommentOffset - commentLength;
      ByteBuffer magic = ByteBuffer.allocate(4);
      channel.position(eocdOffset);
      channel.read(magic);
      magic.order(ByteOrder.LITTLE_ENDIAN);
      // EOCD record signature
      if (magic.getInt(0) == 101010256) {
        ByteBuffer commentLengthBuffer = ByteBuffer.allocate(2);
        channel.position(eocdOffset + 20L);
        channel.read(commentLengthBuffer);
        commentLengthBuffer.order(ByteOrder.LITTLE_ENDIAN);
        short actualCommentLength = commentLengthBuffer.getShort(0);
        if (actualCommentLength == commentLength) {
          ByteBuffer centralDirOffsetBuffer = ByteBuffer.allocate(4);
          centralDirOffsetBuffer.order(ByteOrder.LITTLE_ENDIAN);
          channel.position(channel.size() - actualCommentLength - 6L);
          channel.read(centralDirOffsetBuffer);
          long centralDirOffset = centralDirOffsetBuffer.getInt(0);
          if (centralDirOffset < 32L) {
            throw new SignatureNotFoundException(
                "APK too small for APK Signing Block. ZIP Central Directory offset: "
                    + centralDirOffset);
          }
          channel.position(centralDirOffset - 24L);
          ByteBuffer footer = ByteBuffer.allocate(24);
          channel.read(footer);
          footer.order(ByteOrder.LITTLE_ENDIAN);
          // "APK Sig Block 42" magic
          if (footer.getLong(8) != 2334950737559900225L
              || footer.getLong(16) != 3617552046287187010L) {
            throw new SignatureNotFoundException(
                "No APK Signing Block before ZIP Central Directory");
          }
          long blockSizeInFooter = footer.getLong(0);
          if (blockSizeInFooter < footer.capacity() || blockSizeInFooter > 2147483639L) {
            throw new SignatureNotFoundException(
                "APK Signing Block size out of range: " + blockSizeInFooter);
          }
          int totalSize = (int) (8L + blockSizeInFooter);
          long blockOffset = centralDirOffset - totalSize;
          if (blockOffset < 0L) {
            throw new SignatureNotFoundException(
                "APK Signing Block offset out of range: " + blockOffset);
          }
          channel.position(blockOffset);
          ByteBuffer block = ByteBuffer.allocate(totalSize);
          channel.read(block);
          block.order(ByteOrder.LITTLE_ENDIAN);
          long blockSizeInHeader = block.getLong(0);
          if (blockSizeInHeader != blockSizeInFooter) {
            throw new SignatureNotFoundException(
                "APK Signing Block sizes in header and footer do not match: "
                    + blockSizeInHeader
                    + " vs "
                    + blockSizeInFooter);
          }
          Long offset = blockOffset;
          return new ResultPair<>(block, offset);
        }
      }
      commentLength++;
    }
  }

  public static Map<Integer, ByteBuffer> parseApkSigningBlock(ByteBuffer block)
      throws SignatureNotFoundException {
    if (block.order() != ByteOrder.LITTLE_ENDIAN) {
      throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
    }
    int end = block.capacity() - 24;
    if (end < 8) {
      throw new IllegalArgumentException("end < start: " + end + " < 8");
    }
    int capacity = block.capacity();
    if (end > block.capacity()) {
      throw new IllegalArgumentException("end > capacity: " + end + " > " + capacity);
    }
    int originalLimit = block.limit();
    int originalPosition = block.position();
    int entryCount = 0;
    ByteBuffer pairs;
    try {
      ((Buffer) block).position(0);
      ((Buffer) block).limit(end);
      ((Buffer) block).position(8);
      pairs = block.slice();
      pairs.order(block.order());
    } finally {
      ((Buffer) block).position(0);
      ((Buffer) block).limit(originalLimit);
      ((Buffer) block).position(originalPosition);
    }
    Map<Integer, ByteBuffer> idValues = new LinkedHashMap<>();
    while (pairs.hasRemaining()) {
      entryCount++;
      if (pairs.remaining() < 8) {
        throw new SignatureNotFoundException(
            "Insufficient data to read size of APK Signing Block entry #" + entryCount);
      }
      long lenLong = pairs.getLong();
      if (lenLong < 4L || lenLong > 2147483647L) {
        throw new SignatureNotFoundException(
            "APK Signing Block entry #" + entryCount + " size out of range: " + lenLong);
      }
      int len = (int) lenLong;
      int nextEntryPos = pairs.position() + len;
      if (len > pairs.remaining()) {
        throw new SignatureNotFoundException(
            "APK Signing Block entry #"
                + entryCount
                + " size out of range: "
                + len
                + ", available: "
                + pairs.remaining());
      }
      Integer id = pairs.getInt();
      len -= 4;
      if (len < 0) {
        throw new IllegalArgumentException("size: " + len);
      }
      int limit = pairs.limit();
      int position = pairs.position();
      int valueEnd = len + position;
      if (valueEnd < position || valueEnd > limit) {
        throw new BufferUnderflowException();
      }
      ((Buffer) pairs).limit(valueEnd);
      ByteBuffer value;
      try {
        value = pairs.slice();
        value.order(pairs.order());
        ((Buffer) pairs).position(valueEnd);
      } finally {
        ((Buffer) pairs).limit(limit);
      }
      idValues.put(id, value);
      ((Buffer) pairs).position(nextEntryPos);
    }
    return idValues;
  }

  public static File shrinkHprof(File before, File after) {
    try {
      long start = System.currentTimeMillis();
      reportMemoryEvent("shrink_begin");

      MemoryCore.getInstance().getListener().onShrinkStart();

      File soloDir = HeapDumpStorage.getInstance().dumpDir;
      File miniDir = new File(soloDir, ".mini.hprof");
      new HprofCompressor().compress(before, after);
      compressFile(after, miniDir, true);

      HeapSaver.getInstance().setHprofType(5);

      reportMemoryEvent("shrink_end");
      reportMemoryValue("shrink_time", System.currentTimeMillis() - start);
      reportMemoryValue("origin_size", before.length() / 1024);
      reportMemoryValue("shrink_size", miniDir.length() / 1024);

      memory.util.Logger.log(
          "shrink hprof file %s, size: %dk to %s, size: %dk, use time:%d",
          before.getPath(),
          before.length() / 1024,
          miniDir.getPath(),
          miniDir.length() / 1024,
          System.currentTimeMillis() - start);
      if (miniDir.exists() && miniDir.length() > 0) {
        return miniDir;
      }
    } catch (Exception e) {
      ensureNotReached(e, "shrink failed");
      e.printStackTrace();
    }
    return null;
  }

  public static void compressFile(File srcFile, File destFile, boolean autoDelete) {
    DeflaterOutputStream zipOutputStream = null;
    FileInputStream inputStream = null;
    try {
      inputStream = new FileInputStream(srcFile);

      zipOutputStream = new DeflaterOutputStream(new FileOutputStream(destFile));
      int len = 0;
      byte[] buf = new byte[8 * 1024];
      long beginTime = System.currentTimeMillis();
      while ((len = inputStream.read(buf)) != -1) {
        zipOutputStream.write(buf, 0, len);
      }
      memory.util.Logger.log("Compress over cost\uff1a %d ms", System.currentTimeMillis() - beginTime);
      zipOutputStream.close();
      if (destFile.exists() && autoDelete) {
        //noinspection ResultOfMethodCallIgnored
        srcFile.delete();
      }
    } catch (Exception e) {
      memory.util.Logger.error(e, "HeapFile compress failed");
    } finally {
      if (zipOutputStream != null) {
        try {
          zipOutputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  public static void zipFileTo(File file, File zipFile) {
    ZipOutputStream zipOutputStream = null;
    try {
      long beganTime = System.currentTimeMillis();
      OutputStream outputStream = new FileOutputStream(zipFile);
      zipOutputStream = new ZipOutputStream(outputStream);
      saveFileToZip(file, zipOutputStream, file.getName());
      memory.util.Logger.log("Compress over cost\uff1a %d ms", System.currentTimeMillis() - beganTime);
    } catch (Exception e) {
      memory.util.Logger.error(e, "HeapFile compress failed");
    } finally {
      if (zipOutputStream != null) {
        try {
          zipOutputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  public static void addToZip(ZipOutputStream outStream, File file, String entryName)
      throws IOException {
    if ((null != file) && file.exists()) {
      if (file.isDirectory()) {
        File[] files = file.listFiles();
        if (files == null) {
          return;
        }

        outStream.putNextEntry(new ZipEntry(entryName + "/"));
        String zipFileName = (entryName.length() == 0) ? "" : entryName + "/";
        for (File subFile : files) {
          addToZip(outStream, subFile, zipFileName + subFile.getName());
        }
      } else {

        ZipEntry entry = new ZipEntry(entryName);
        outStream.putNextEntry(entry);

        InputStream inputStream = null;
        try {
          inputStream = new FileInputStream(file);
          byte[] contents = new byte[4096];
          int length;
          while (-1 != (length = inputStream.read(contents))) {
            outStream.write(contents, 0, length);
          }
        } finally {
          if (inputStream != null) {
            try {
              inputStream.close();
            } catch (Throwable ignore) {
            }
          }
        }
      }
    }
  }

  public static void walkFiles(File f, FileTreeVisitor visitor) {
    visitor.preVisitDirectory(f);
    File[] files = f.listFiles();
    if (files != null) {
      for (File child : files) {
        if (child.isDirectory()) {
          walkFiles(child, visitor);
        } else {
          visitor.visitFile(child);
        }
      }
    }
    visitor.postVisitDirectory(f);
  }

  public static void writeJsonObject(File f, JSONObject object, boolean append) {
    if (object == null) {
      return;
    }
    f.getParentFile().mkdirs();

    BufferedWriter out = null;
    try {
      out = new BufferedWriter(new FileWriter(f, append));
      new JsonStreamWriter(out).write(object);
      out.flush();
    } catch (Throwable ignore) {
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (Throwable ignore) {

        }
      }
    }
  }

  public static void writeValue(OutputStream out, Object object) throws IOException {
    if (object == null) {
      throw new IllegalArgumentException("value is null.");
    } else if (object instanceof ByteString) {
      out.write(((ByteString) object).bytes);
    } else if (object instanceof Boolean || boolean.class.isAssignableFrom(object.getClass())) {
      out.write(((Boolean) object) ? 1 : 0);
    } else if (object instanceof Character || char.class.isAssignableFrom(object.getClass())) {
      int c = ((Character) object);
      out.write((c >>> 8) & 0xFF);
      out.write((c >>> 0) & 0xFF);
    } else if (object instanceof Float || float.class.isAssignableFrom(object.getClass())) {
      int v = Float.floatToRawIntBits((Float) object);
      writeInt(out, v);
    } else if (object instanceof Double || double.class.isAssignableFrom(object.getClass())) {
      long v = Double.doubleToRawLongBits((Double) object);
      writeLong(out, v);
    } else if (object instanceof Byte || byte.class.isAssignableFrom(object.getClass())) {
      out.write(((Byte) object) & 0xFF);
    } else if (object instanceof Short || short.class.isAssignableFrom(object.getClass())) {
      int v = ((Short) object).intValue();
      out.write((v >>> 8) & 0xFF);
      out.write((v >>> 0) & 0xFF);
    } else if (object instanceof Integer || int.class.isAssignableFrom(object.getClass())) {
      int v = ((Integer) object);
      writeInt(out, v);
    } else if (object instanceof Long || long.class.isAssignableFrom(object.getClass())) {
      long v = ((Long) object);
      writeLong(out, v);
    } else {
      throw new IllegalArgumentException("bad value type: " + object.getClass().getName());
    }
  }

  public static void writeJsonArray(File f, JSONArray array, boolean append) {
    if (array == null) {
      return;
    }

    f.getParentFile().mkdirs();

    BufferedWriter out = null;
    try {
      out = new BufferedWriter(new FileWriter(f, append));
      new JsonStreamWriter(out).write(array);
      out.flush();
    } catch (Throwable ignore) {
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (Throwable ignore) {

        }
      }
    }
  }

  public static void printThrowable(Throwable throwable, PrintWriter wrt) {
    if (throwable == null || wrt == null) {
      return;
    }

    Set<Throwable> dejaVu = Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>());
    dejaVu.add(throwable);

    wrt.println(throwable);
    final StackTraceElement[] arr = throwable.getStackTrace();
    boolean skip = arr.length > 384;

    int headTotal = 0;

    for (StackTraceElement element : arr) {
      if (skip && headTotal > 256) {
        wrt.println("\t... skip " + (arr.length - headTotal - 128) + " lines");
        break;
      }

      wrt.println("\tat " + element);
      headTotal++;
    }

    if (skip) {
      for (int i = arr.length - 128; i < arr.length; i++) {
        wrt.println("\tat " + arr[i]);
      }
    }

    if (Build.VERSION.SDK_INT >= 19) {
      for (Throwable se : throwable.getSuppressed()) {
        printCauseTo(se, wrt, "Suppressed: ", "\t", dejaVu, 128);
      }
    }

    Throwable ourCause = throwable.getCause();
    if (ourCause != null) {
      printCauseTo(ourCause, wrt, "Caused by: ", "", dejaVu, 128);
    }
  }

  public static void printCauseTo(
      Throwable throwable,
      PrintWriter wrt,
      String caption,
      String prefix,
      Set<Throwable> dejavu,
      int seek) {
    if (dejavu.contains(throwable)) {
      wrt.println("\t[CIRCULAR REFERENCE:" + throwable + "]");
      return;
    }
    dejavu.add(throwable);

    final StackTraceElement[] arr = throwable.getStackTrace();
    boolean skip = arr.length > seek + seek / 2;

    wrt.println(prefix + caption + throwable);

    int headTotal = 0;

    for (StackTraceElement element : arr) {
      if (skip && headTotal > seek) {
        wrt.println("\t... skip " + (arr.length - headTotal - seek / 2) + " lines");
        break;
      }

      wrt.println("\tat " + element);
      headTotal++;
    }

    if (skip) {
      for (int i = arr.length - seek / 2; i < arr.length; i++) {
        wrt.println("\tat " + arr[i]);
      }
    }

    if (Build.VERSION.SDK_INT >= 19) {
      for (Throwable se : throwable.getSuppressed()) {
        printCauseTo(se, wrt, "Suppressed: ", prefix + "\t", dejavu, Math.max(seek / 2, 10));
      }
    }

    Throwable ourCause = throwable.getCause();
    if (ourCause != null) {
      printCauseTo(ourCause, wrt, "Caused by: ", prefix, dejavu, Math.max(seek / 2, 10));
    }
  }

  public static void printThrowableNative(Throwable throwable, int fd) {
    if (throwable == null || fd <= 0) {
      return;
    }

    printThrowableHeader(throwable, fd);

    for (StackTraceElement element : throwable.getStackTrace()) {
      printStackElement(element, fd);
    }

    if (Build.VERSION.SDK_INT >= 19) {
      for (Throwable se : throwable.getSuppressed()) {
        printNativeCause(se, fd, "Suppressed: ", "\t");
      }
    }

    Throwable ourCause = throwable.getCause();
    if (ourCause != null) {
      printNativeCause(ourCause, fd, "Caused by: ", "");
    }
  }

  public static void printNativeCause(
      Throwable throwable, int fd, String caption, String prefix) {
    final StackTraceElement[] arr = throwable.getStackTrace();
    try {
      NativeTools.h().a(fd, prefix);
      NativeTools.h().a(fd, caption);
    } catch (Throwable ignore) {
    }

    printThrowableHeader(throwable, fd);

    for (StackTraceElement element : arr) {
      printStackElement(element, fd);
    }

    if (Build.VERSION.SDK_INT >= 19) {
      for (Throwable se : throwable.getSuppressed()) {
        printNativeCause(se, fd, "Suppressed: ", prefix + "\t");
      }
    }

    Throwable ourCause = throwable.getCause();
    if (ourCause != null) {
      printNativeCause(ourCause, fd, "Caused by: ", prefix);
    }
  }

  public static void printStackElement(StackTraceElement element, int fd) {
    try {
      writeNative("\tat ", fd);
      writeNative(element.getClassName(), fd);
      writeNative(".", fd);
      writeNative(element.getMethodName(), fd);

      if (element.isNativeMethod()) {
        writeNative("(Native Method)", fd);
      } else if (element.getFileName() != null) {
        if (element.getLineNumber() < 0) {
          writeNative("(", fd);
          writeNative(element.getFileName(), fd);
          writeNative(")", fd);
        } else {
          writeNative("(", fd);
          writeNative(element.getFileName(), fd);
          writeNative(":", fd);
          writeNative(String.valueOf(element.getLineNumber()), fd);
          writeNative(")", fd);
        }
      } else {
        if (element.getLineNumber() < 0) {
          writeNative("(Unknown Source)", fd);
        } else {
          writeNative("(Unknown Source:", fd);
          writeNative(String.valueOf(element.getLineNumber()), fd);
          writeNative(")", fd);
        }
      }

      writeNative("\n", fd);
    } catch (Throwable ignore) {
    }
  }

  public static void printThrowableHeader(Throwable throwable, int fd) {
    String msg = throwable.getLocalizedMessage();
    try {
      writeNative(throwable.getClass().getName(), fd);
      if (msg != null) {
        writeNative(": ", fd);
        writeNative(msg, fd);
      }
      writeNative("\n", fd);
    } catch (Throwable ignore) {
    }
  }

  public static String stackTraceOf(final Throwable error) {
    if (error == null) {
      return null;
    }

    StringWriter sw = null;
    String ads = null;

    PrintWriter wrt = null;
    try {
      sw = new StringWriter();
      wrt = new PrintWriter(sw);
      error.printStackTrace(wrt);

      Throwable e = error.getCause();

      if (e != null) {

        e.printStackTrace(wrt);

        e = e.getCause();

        if (e != null) {
          e.printStackTrace(wrt);
        }
      }

      ads = sw.toString();
    } catch (Throwable ee) {
      try {
        ee.printStackTrace();
      } catch (Throwable eee) {
      }
    } finally {
      if (wrt != null) {
        wrt.close();
      }
    }

    return ads;
  }

  public static String stackTraceString(Throwable error) {
    String str = "";
    StringWriter sw = new StringWriter();
    PrintWriter wrt = new PrintWriter(sw);
    try {
      printThrowable(error, wrt);
      str = sw.toString();
    } catch (Throwable ee) {
    } finally {
      wrt.close();
    }
    return str;
  }

  public static String stackToString(StackTraceElement[] elements) {
    StringBuilder builder = new StringBuilder();
    for (StackTraceElement element : elements) {
      appendStackElement(element, builder);
    }
    return builder.toString();
  }

  public static StringBuilder appendStackElement(StackTraceElement element, StringBuilder builder) {
    String className = element.getClassName();
    builder.append("  at ");
    builder.append(className);
    builder.append(".");
    builder.append(element.getMethodName());
    builder.append("(");
    builder.append(element.getFileName());
    builder.append(":");
    builder.append(element.getLineNumber());
    builder.append(")\n");
    return builder;
  }

  public static String formatStackTrace(StackTraceElement[] stArray) {
    if (stArray == null) {
      return "Invalid Stack\n";
    }

    StringBuilder sb = new StringBuilder();
    int i = 0;

    for (StackTraceElement element : stArray) {
      i++;
      sb.append("\tat " + element.getClassName());
      sb.append(".");
      sb.append(element.getMethodName());
      sb.append("(");
      sb.append(element.getFileName());
      sb.append(":");
      sb.append(element.getLineNumber());
      sb.append(")\n");
      if (i > 40) {
        break;
      }
    }

    return sb.toString();
  }

  public static String getHostSuffix() {
    String hostSuffix = ((AppNetworkDepend) TTNetInit.getTTNetDepend()).getHostSuffix();
    if (TextUtils.isEmpty(hostSuffix)) {
      throw new IllegalArgumentException("hostSuffix is not init !!!");
    }
    return hostSuffix;
  }

  public static IEnsure getEnsure() {
    return ensure;
  }

  public static void ensureNotReachedMessage(String msg) {
    IEnsure handler = NptUtils.ensure;
    if (handler == null) {
      return;
    }
    handler.ensureNotReachHere(msg);
  }

  public static void ensureNotReached(Throwable e, String msg) {
    IEnsure handler = NptUtils.ensure;
    if (handler == null) {
      return;
    }
    handler.ensureNotReachHere(e, msg);
  }

  public static boolean isSdkAtLeastP() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
        || ((Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1)
            && Build.VERSION.PREVIEW_SDK_INT > 0);
  }

  public static boolean isTimeInRange(String begin, String end) {
    try {
      if (!DiagUtils.isEmptyString(begin) && !DiagUtils.isEmptyString(end)) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date startTime = sdf.parse(begin);
        Date endTime = sdf.parse(end);
        long curTime = System.currentTimeMillis();
        Date curDate = new Date(curTime);
        endTime.setDate(curDate.getDate());
        endTime.setMonth(curDate.getMonth());
        endTime.setYear(curDate.getYear());
        startTime.setDate(curDate.getDate());
        startTime.setMonth(curDate.getMonth());
        startTime.setYear(curDate.getYear());

        if (startTime.before(endTime)) {
          return (curTime >= startTime.getTime()) && (curTime <= endTime.getTime());
        } else {
          Date startDate0 = sdf.parse("00:00:00");
          Date endDate0 = sdf.parse("00:00:00");
          endDate0.setDate(curDate.getDate());
          endDate0.setMonth(curDate.getMonth());
          endDate0.setYear(curDate.getYear());
          Calendar calendar = Calendar.getInstance();
          calendar.setTime(curDate);
          calendar.add(Calendar.DATE, 1);
          Date nextDay = calendar.getTime();
          startDate0.setDate(nextDay.getDate());
          startDate0.setMonth(nextDay.getMonth());
          startDate0.setYear(nextDay.getYear());
          if ((curTime >= endDate0.getTime() && curTime <= endTime.getTime())
              || (curTime >= startTime.getTime() && curTime < startDate0.getTime())) {
            return true;
          }
          return false;
        }
      } else {
        return false;
      }
    } catch (Throwable t) {
      t.printStackTrace();
      return false;
    }
  }

  public static final boolean isInitSchedulerTask(TaskInfo taskInfo) {
    return "init_shceduler_internal_task".equals(taskInfo.moduleName);
  }

  public static final boolean matchesConfigBucket(DelayTask task) {
    if (task.runInProcess.contains("all")) {
      return true;
    }
    List<String> runInProcess = task.runInProcess;
    TaskConfig config = TaskManager.config;
    if (runInProcess.contains(config.processName)) {
      return true;
    }
    if (TaskManager.config.mainThreadOnly) {
      return task.runInProcess.contains("main");
    }
    if (task.runInProcess.contains("nonmain")) {
      return true;
    }
    switch (TaskManager.config.matchMode) {
      case ENDWITH:
        for (String it : task.runInProcess) {
          if (StringsKt.endsWith(TaskManager.config.processName, it, true)) {
            return true;
          }
        }
        break;
      case CONTAIN:
        for (String it : task.runInProcess) {
          if (StringsKt.contains(TaskManager.config.processName, it, true)) {
            return true;
          }
        }
        break;
      default:
        break;
    }
    return false;
  }

  public static final boolean matchesConfigItem(TaskInfo task) {
    if (task.runInProcess.contains("all")) {
      return true;
    }
    List<String> runInProcess = task.runInProcess;
    TaskConfig config = TaskManager.config;
    if (runInProcess.contains(config.processName)) {
      return true;
    }
    if (TaskManager.config.mainThreadOnly) {
      return task.runInProcess.contains("main");
    }
    if (task.runInProcess.contains("nonmain")) {
      return true;
    }
    switch (TaskManager.config.matchMode) {
      case ENDWITH:
        for (String it : task.runInProcess) {
          if (StringsKt.endsWith(TaskManager.config.processName, it, true)) {
            return true;
          }
        }
        break;
      case CONTAIN:
        for (String it : task.runInProcess) {
          if (StringsKt.contains(TaskManager.config.processName, it, true)) {
            return true;
          }
        }
        break;
      default:
        break;
    }
    return false;
  }

  public static final int dipToPxInt(Context context, int dip) {
    Resources resources = context.getResources();
    return (int) ((float) dip * resources.getDisplayMetrics().density);
  }

  public static final int dipToPxFloat(Context context, float dip) {
    Resources resources = context.getResources();
    return (int) (dip * resources.getDisplayMetrics().density);
  }

  public static final <E> void push(List<E> list, E value) {
    list.add(0, value);
  }

  public static final <E> E peekFirst(List<E> list) {
    return list.get(0);
  }

  public static final <E> E pop(List<E> list) {
    E first = list.get(0);
    list.remove(0);
    return first;
  }

  public static final <K, V> void putAllIfPresent(Map<K, V> target, Map<K, V> from) {
    if (target != null && from != null && !from.isEmpty()) {
      target.putAll(from);
    }
  }

  public static File getAnrTraceFile() {
    File dest = new File(PathUtils.getCrashDir(AppInfoHolder.context), "anr_trace.txt");
    if (dest.exists()) {
      return dest;
    }
    if (!FeatureConfig.isAnrTraceEnabled()) {
      return dest;
    }

    File src = new File("/data/anr/traces.txt");
    if (!src.exists()) {
      return dest;
    }

    BufferedReader reader = null;
    BufferedWriter writer = null;
    long total = 0L;
    long MAX = 1024 * 1024;
    try {
      dest.getParentFile().mkdirs();
      reader = new BufferedReader(new FileReader(src));
      writer = new BufferedWriter(new FileWriter(dest));

      String line;
      while ((line = reader.readLine()) != null) {
        writer.write(line);
        writer.write('\n');

        total += line.length();

        if (total >= MAX) {
          break;
        }
      }
    } catch (IOException ignore) {
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (Throwable ignore) {
        }
      }

      if (writer != null) {
        try {
          writer.close();
        } catch (Throwable ignore) {
        }
      }
    }

    return dest;
  }

  public static void dumpNativeInfo() {
    try {
      dumpLogcat(AppInfoHolder.getSessionId());
      File mapsFile = new File(PathUtils.getCrashDir(AppInfoHolder.context), "maps.txt");
      if (!mapsFile.exists()) {
        mapsFile.getParentFile().mkdirs();
        NativeTools.h().f(mapsFile.getAbsolutePath());
      }
      File targetFile = PathUtils.getDumpTargetFile(AppInfoHolder.getSessionId());
      if (!targetFile.exists()) {
        File sourceFile = PathUtils.getDumpSourceFile(AppInfoHolder.getSessionId());
        targetFile.getParentFile().mkdirs();
        NativeTools.h().b(targetFile.getAbsolutePath(), sourceFile.getAbsolutePath());
      }
      File fdsFile = new File(PathUtils.getCrashDir(AppInfoHolder.context), "fds.txt");
      if (!fdsFile.exists()) {
        fdsFile.getParentFile().mkdirs();
        NativeTools.h().c(fdsFile.getAbsolutePath());
      }
      NativeTools.h().g(PathUtils.getCrashDir(AppInfoHolder.context).getAbsolutePath());
      File memInfoFile = new File(PathUtils.getCrashDir(AppInfoHolder.context), "meminfo.txt");
      if (!memInfoFile.exists()) {
        memInfoFile.getParentFile().mkdirs();
        NativeTools.h().h(memInfoFile.getAbsolutePath());
      }
      File threadsFile = new File(PathUtils.getCrashDir(AppInfoHolder.context), "threads.txt");
      if (!threadsFile.exists()) {
        threadsFile.getParentFile().mkdirs();
        NativeTools.h().b(threadsFile.getAbsolutePath());
      }
      File mallocFile = new File(PathUtils.getCrashDir(AppInfoHolder.context), "malloc.txt");
      if (!mallocFile.exists()) {
        mallocFile.getParentFile().mkdirs();
        NativeTools.h().e(mallocFile.getAbsolutePath());
      }
      dumpGfxInfo();
    } catch (Throwable ignore) {
    }
  }

  public static void dumpGfxInfo() {
    FileOutputStream stream = null;
    try {
      Class<?> windowManagerGlobalCls = Class.forName("android.view.WindowManagerGlobal");
      Object windowManagerGlobal =
          windowManagerGlobalCls.getDeclaredMethod("getInstance").invoke(null);
      Method dumpMethod =
          windowManagerGlobalCls.getDeclaredMethod(
              "dumpGfxInfo", FileDescriptor.class, String[].class);
      dumpMethod.setAccessible(true);
      stream =
          new FileOutputStream(
              new File(PathUtils.getCrashDir(AppInfoHolder.context), "gfxinfo.txt"));
      dumpMethod.invoke(windowManagerGlobal, stream.getFD(), new String[0]);
    } catch (Throwable ignore) {
    } finally {
      if (stream != null) {
        try {
          stream.close();
        } catch (Throwable ignore) {
        }
      }
    }
  }

  public static File dumpLogcat(String sessionId) {
    File logcatFile = new File(PathUtils.getSessionDir(AppInfoHolder.context, sessionId), "logcat.txt");
    File errFile = new File(PathUtils.getSessionDir(AppInfoHolder.context, sessionId), "logerr.txt");
    if (logcatFile.exists() && logcatFile.length() > 0L) {
      return logcatFile;
    }
    logcatFile.getParentFile().mkdirs();
    NativeTools.h().a(logcatFile.getAbsolutePath(), errFile.getAbsolutePath());
    return logcatFile;
  }

  public static ToStringHelper classNameOf(Object object) {
    String name = object.getClass().getName().replaceAll("\\$[0-9]+", "\\$");
    int lastDollar = name.lastIndexOf('$');
    if (lastDollar == -1) {
      lastDollar = name.lastIndexOf('.');
    }
    String newName = name.substring(lastDollar + 1);
    return Objects.toStringHelper(newName);
  }

  public static int lockFd(File dir) {
    File pseudoFile = new File(dir, "lock");
    int fd;
    try {
      pseudoFile.createNewFile();
      fd = NativeTools.h().i(pseudoFile.getAbsolutePath());
    } catch (Throwable t) {
      ErrorLogger.INSTANCE.log("NPTH_CATCH", t);
      fd = -1;
    }
    return fd;
  }

  public static void fillUniqueKey(
      final CrashReport log, final ReportHeader header, final CrashType crashType) {
    if (log == null) return;
    JSONObject logObject = log.json;
    if (logObject == null) return;
    if (crashType == null) return;
    long crashTime = logObject.optLong("crash_time");
    int aid = DiagUtils.parseIntOrZero(AppConfig.getValue("aid"));
    String deviceId = AppInfoHolder.getCommonParams().getDeviceId();
    if (crashTime <= 0 || aid <= 0 || TextUtils.isEmpty(crashType.typeName)) {
      return;
    }
    try {
      String unique_key = "android_" + aid + '_' + deviceId + '_' + crashTime + '_' + crashType;
      if (header != null) {
        logObject = header.json;
        if (logObject == null) return;
      }
      logObject.put("unique_key", unique_key);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public static boolean deleteFileOrDir(File fileOrDir) {
    if (!fileOrDir.exists()) {
      return true;
    }
    if (!fileOrDir.canWrite()) {
      return false;
    }
    if (fileOrDir.isFile()) {
      return fileOrDir.delete();
    }
    if (fileOrDir.isDirectory()) {
      boolean singleRet = true;
      File[] files = fileOrDir.listFiles();
      for (int i = 0; files != null && i < files.length; i++) {
        boolean deleted;
        if (files[i].isFile()) {
          if (!files[i].canWrite()) {
            singleRet = false;
            continue;
          }
          deleted = files[i].delete();
        } else {
          deleted = deleteFileOrDir(files[i]);
        }
        singleRet &= deleted;
      }
      return singleRet & fileOrDir.delete();
    }
    return true;
  }

  public static boolean isOomCause(Throwable t) {
    if (t == null) {
      return false;
    }
    try {
      int i = 0;
      while (t != null) {
        if (t instanceof OutOfMemoryError) {
          return true;
        }
        if (i > 20) {
          break;
        }
        t = t.getCause();
        i++;
      }
    } catch (Throwable ignored) {
    }
    return false;
  }

  public static List<String> hashAll(CacheKey query) {
    try {
      List<String> result;
      if (query instanceof MultiCacheKey) {
        List<CacheKey> subs = ((MultiCacheKey) query).getCacheKeys();
        result = new ArrayList<String>(subs.size());
        for (int i = 0; i < subs.size(); ++i) {
          result.add(sha1Base64(subs.get(i)));
        }
      } else {
        result = new ArrayList<String>(1);
        result.add(sha1Base64(query));
      }
      return result;
    } catch (UnsupportedEncodingException ue) {
      throw new RuntimeException(ue);
    }
  }

  public static String sha1Base64(CacheKey query) throws UnsupportedEncodingException {
    byte[] hostBytes = query.getUriString().getBytes("UTF-8");

    try {
      MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
      sha1.update(hostBytes, 0, hostBytes.length);
      return Base64.encodeToString(sha1.digest(), 11);
    } catch (NoSuchAlgorithmException e) {
      throw new RuntimeException(e);
    }
  }

  public static String md5OfStack(
      Throwable throwable, PrintStream delegate, StackDigestWriter.Callback callback) {
    MessageDigest digest = null;
    try {
      digest = MessageDigest.getInstance("MD5");
    } catch (Throwable t) {
    }

    PrintWriter dstWriter = new StackDigestWriter(delegate, digest, callback);
    try {
      printThrowable(throwable, dstWriter);
    } catch (Throwable t) {

    }
    dstWriter.close();
    if (digest != null) {
      byte[] res = digest.digest();
      String finalRet;
      if (res != null && res.length > 0) {
        char[] hexDigits = {
          '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };
        char[] resultCharArray = new char[res.length * 2];
        int index = 0;
        for (byte b : res) {
          resultCharArray[index++] = hexDigits[b >>> 4 & 0xf];
          resultCharArray[index++] = hexDigits[b & 0xf];
        }
        finalRet = new String(resultCharArray);
      } else {
        finalRet = "";
      }
      return finalRet;
    }
    return null;
  }

  public static void saveFileToZip(File src, ZipOutputStream zipOutputStream, String entryName)
      throws IOException {
    byte[] buffer = new byte[2048];
    zipOutputStream.putNextEntry(new ZipEntry(entryName));
    int length;
    InputStream inputStream = new FileInputStream(src);
    try {
      while (-1 != (length = inputStream.read(buffer))) {
        zipOutputStream.write(buffer, 0, length);
      }
      zipOutputStream.closeEntry();
    } finally {
      inputStream.close();
    }
  }

  public static String getNetworkTypeName(Context context) {
    NetworkType ret;
    try {
      ConnectivityManager cm =
          (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

      NetworkInfo networkInfo = (null == cm) ? null : cm.getActiveNetworkInfo();

      if ((null == networkInfo) || (!networkInfo.isAvailable())) {
        ret = NetworkType.NONE;
      } else {
        int type = networkInfo.getType();

        if (ConnectivityManager.TYPE_WIFI == type) {
          ret = NetworkType.WIFI;
        } else if (ConnectivityManager.TYPE_MOBILE == type) {
          switch (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
              .getNetworkType()) {
            case 3: // UMTS
            case 5: // EVDO_0
            case 6: // EVDO_A
            case 8: // HSDPA
            case 9: // HSUPA
            case 10: // HSPA
            case 12: // EVDO_B
            case 14: // eHRPD
            case 15: // HSPA+
              ret = NetworkType.MOBILE_3G;
              break;

            case 13: // LTE

              ret = NetworkType.MOBILE_4G;
              break;
            case 20: // NR
              ret = NetworkType.MOBILE_5G;
              break;
            default:
              ret = NetworkType.MOBILE;
          }
        } else {
          ret = NetworkType.MOBILE;
        }
      }
    } catch (Throwable e) {
      ret = NetworkType.MOBILE;
    }

    try {
      switch (ret.ordinal()) {
        case 1:
          return "mobile";
        case 2:
          return "2g";
        case 3:
          return "3g";
        case 4:
          return "wifi";
        case 5:
          return "4g";
        case 6:
          return "5g";
        default:
          break;
      }
    } catch (Exception ignore) {

    }
    return "";
  }

  public static void reportMemoryDump(String key) {
    boolean enable = isMemoryEventEnabled("memory_dump_event");
    if (AppInfo.isDebug()) {
      LogUtil.info("memory", "memory_dump_event : " + enable);
    }
    if (!enable || TextUtils.isEmpty(key)) {
      return;
    }

    try {
      IApmAgent iApmAgent = ServiceLocator.getService(IApmAgent.class);
      if (iApmAgent != null) {
        JSONObject extras = new JSONObject();
        extras.put(key, 1);

        MonitorEvent.Builder builder = new MonitorEvent.Builder(null);
        builder.serviceName = "memory_dump_event";
        builder.category = extras;
        builder.sample = true;
        iApmAgent.monitorEvent(new MonitorEvent(builder));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void reportMemoryEvent(String key) {
    boolean enable = isMemoryEventEnabled("memory_dump_event");
    if (AppInfo.isDebug()) {
      LogUtil.info("memory", "memory_dump_event : " + enable);
    }
    if (!enable || TextUtils.isEmpty(key)) {
      return;
    }

    try {
      IApmAgent iApmAgent = ServiceLocator.getService(IApmAgent.class);
      if (iApmAgent != null) {
        JSONObject log = new JSONObject();
        log.put(key, 1);
        iApmAgent.monitorEvent("memory_dump_event", log, null, null);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void reportMemoryValue(String key, long value) {
    boolean enable = isMemoryEventEnabled("memory_dump_event");
    if (AppInfo.isDebug()) {
      LogUtil.info("memory", "memory_dump_event : " + enable);
    }
    if (!enable || TextUtils.isEmpty(key)) {
      return;
    }

    try {
      IApmAgent iApmAgent = ServiceLocator.getService(IApmAgent.class);
      if (iApmAgent != null) {
        JSONObject metrics = new JSONObject();
        metrics.put(key, value);
        iApmAgent.monitorEvent("memory_dump_event", null, metrics, null);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static boolean isModuleSwitchOn(String configKey, String moduleKey, String switchKey) {
    boolean enabled = false;
    if (!TextUtils.isEmpty(configKey)
        && !TextUtils.isEmpty(moduleKey)
        && !TextUtils.isEmpty(switchKey)) {
      if (MemoryCore.getInstance().isForceEnabled()) {
        return true;
      }
      try {
        IConfigManager manager = ServiceLocator.getService(IConfigManager.class);
        if (manager != null) {
          JSONObject configJSON = manager.getConfigJSON(configKey);
          if (configJSON != null) {
            JSONObject object = configJSON.optJSONObject(moduleKey);
            if (object != null && object.optInt(switchKey, 0) == 1) {
              enabled = true;
            }
          }
        }
        return enabled;
      } catch (Exception e) {
        e.printStackTrace();
        return false;
      }
    }
    return false;
  }

  public static boolean isMemoryEventEnabled(String eventName) {
    return isModuleSwitchOn("performance_modules", "memory", eventName)
        || MemoryCore.getInstance().isForceEnabled();
  }
}
