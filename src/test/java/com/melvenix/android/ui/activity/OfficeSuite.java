package com.melvenix.android.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.support.FeatureFlags;
import cn.norvavio.moffice.b.OfficeService;
import cn.norvavio.moffice.demo.client.MOfficeClientService;
import cn.norvavio.moffice.ipc.OfficeEventListener;
import cn.norvavio.moffice.ipc.OfficeOutputStream;
import cn.norvavio.moffice.ipc.OfficeServiceClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for the office suite, another program on a device (package FeatureFlags.WPS_PACKAGE):
 * its service, which the app binds with the action cn.norvavio.moffice.service.ProOfficeService.
 * Asked to open a document (OfficeService.openDocument), it binds the app's client service (MOfficeClientService of the
 * package the intent's ThirdPackage names), as the suite does, asks it the open mode and reads the
 * document through it: what it read is kept in read (path: bytes), the mode in openMode.
 */
public class OfficeSuite extends Service {

    static final Map<String, byte[]> read = new ConcurrentHashMap<String, byte[]>();
    static volatile String openMode;

    private final OfficeService.Stub binder = new OfficeService.Stub() {
        @Override
        public void openDocument(String path, String password, Intent intent) {
            Intent client = new Intent().setClassName(intent.getStringExtra("ThirdPackage"),
                    MOfficeClientService.class.getName());
            bindService(client, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    try {
                        OfficeEventListener events = ((OfficeServiceClient) service).getEventListener();
                        openMode = events.queryValue(FeatureFlags.WPS_PACKAGE, "OpenMode");
                        Sink document = new Sink();
                        if (events.setOutputStream(path, document) == 0) {
                            read.put(path, document.bytes.toByteArray());
                        }
                    } catch (RemoteException e) {
                        throw new IllegalStateException(e);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            }, BIND_AUTO_CREATE);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Installs the suite's package; the app's binding reaches its service, its binding the app's client service. */
    static void install() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo suite = new PackageInfo();
        suite.packageName = FeatureFlags.WPS_PACKAGE;
        suite.applicationInfo = new ApplicationInfo();
        suite.applicationInfo.packageName = FeatureFlags.WPS_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(suite);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("cn.norvavio.moffice.service.ProOfficeService").setPackage(FeatureFlags.WPS_PACKAGE),
                new ComponentName(FeatureFlags.WPS_PACKAGE, OfficeSuite.class.getName()),
                Robolectric.setupService(OfficeSuite.class).onBind(new Intent()));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setClassName(app.getPackageName(), MOfficeClientService.class.getName()),
                new ComponentName(app, MOfficeClientService.class),
                Robolectric.setupService(MOfficeClientService.class).onBind(new Intent()));
    }

    /** The suite's side of an open: takes the bytes the app sends. */
    private static class Sink extends OfficeOutputStream.Stub {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        @Override
        public int write(byte[] data, int start, int size) {
            bytes.write(data, start, size);
            return size;
        }

        @Override
        public int getWritableSize() {
            return 64 * 1024;
        }
    }
}
