/*
 * Runs the "permission" check. If the JSON payload passes checkJson, it loads the app's requested
 * permissions into PermissionUtil and writes each permission result as a line of permission.txt
 * under the storage directory. It then reports a file message that names this object, and
 * getFilePaths exposes the stored file. Every path through check that does not throw returns true,
 * whether the file was written or not.
 */
package app.diagnose.check;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.diagnose.core.Engine;
import app.diagnose.core.checker.BaseChecker;
import app.diagnose.core.model.CheckRequest;
import app.diagnose.core.report.Reporter;
import app.diagnose.core.report.message.FileMessage;
import app.diagnose.core.report.message.Message2;
import app.diagnose.core.report.provider.FileProvider;
import app.diagnose.core.storage.StorageUtil;
import app.diagnose.core.tools.system.permission.PermissionUtil;

public class PermissionChecker extends BaseChecker implements FileProvider {

  public File permissionFile = null;

  @Override
  public String getName() {
    return "permission";
  }

  @Override
  public boolean check(CheckRequest request) throws JSONException {
    JSONObject object = new JSONObject(request.json);
    // A true result from checkJson ends the check here, before anything is loaded or written.
    if (checkJson(object, request)) {
      return true;
    } else {
      Context context = Engine.getInstance().getContext();
      File file = null;
      boolean packageInfoLoaded = false;
      try {
        PackageInfo pack = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        // This is a static field on PermissionUtil, shared by every user of it. packageInfoLoaded
        // becomes true only after this assignment succeeds.
        PermissionUtil.requestedPermissions = pack.requestedPermissions;
        packageInfoLoaded = true;
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
      // without the package info no permission file is written
      if (packageInfoLoaded) {
        String filePath =
            StorageUtil.getStorageDir(context).getAbsolutePath()
                + File.separator + "permissionInfo";
        String filePathName = filePath + File.separator + "permission.txt";
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
          File temp = new File(filePath);
          // The result of mkdirs is not checked, so a failure shows up as an IOException from the
          // FileWriter below.
          if (!temp.exists()) {
            temp.mkdirs();
          }
          // FileWriter truncates any existing permission.txt, so each run replaces the earlier
          // contents.
          fileWriter = new FileWriter(filePath + File.separator + "permission.txt");
          bufferedWriter = new BufferedWriter(fileWriter);
          Map<String, Boolean> permissionResults = PermissionUtil.getPermissionResults(context);
          for (Map.Entry<String, Boolean> entry :
              permissionResults.entrySet()) {
            // For example, the entry (CAMERA, true) becomes the line "permission: CAMERA, result:
            // true".
            bufferedWriter.write(String.format("permission: %s, result: %b\n", entry.getKey(),
                entry.getValue()));
          }
          // This is set only after every line is written, so an IOException leaves file null and
          // takes the failure branch below.
          file = new File(filePathName);
        } catch (IOException e) {
          e.printStackTrace();
        } finally {
          try {
            // Closing the BufferedWriter flushes its buffered lines to the file.
            if (bufferedWriter != null) {
              bufferedWriter.close();
            }
            if (fileWriter != null) {
              fileWriter.close();
            }
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
      // The file is null here when the package info was not found or when writing failed. In that
      // case a type 3 Message2 is reported instead of a file message.
      if (file == null) {
        Message2 message = new Message2(0,false,request.source,null);
        message.type = 3;
        message.text = "网络信息文件生成失败";
        Reporter.report(message);
        return true;
      }
      // This must be set before reporting, because this object is passed as the file provider and
      // getFilePaths reads this field.
      this.permissionFile = file;
      Reporter.report(new FileMessage("txt",0,false,request.source,this, null));
      return true;
    }
  }

  @Override
  public List<String> getFilePaths() {
    // The list stays empty until a successful check has stored permissionFile.
    List<String> list = new ArrayList<>(1);
    if (permissionFile != null) {
      list.add(permissionFile.getAbsolutePath());
    }
    return list;
  }
}
