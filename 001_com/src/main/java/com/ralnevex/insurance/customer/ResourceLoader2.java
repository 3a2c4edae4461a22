/*
 * Opens a classpath resource as a stream, with URL connection caching turned off so the connection
 * does not reuse cached data. Falls back to the system class loader when this class has no loader,
 * and returns null when the resource is not found.
 */
package com.ralnevex.insurance.customer;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import kotlin.jvm.internal.Intrinsics;
import lombok.SneakyThrows;

public final class ResourceLoader2 {
   /**
    * SneakyThrows lets an IOException from openConnection or getInputStream propagate without
    * being declared. The caller owns the returned stream and must close it.
    */
   @SneakyThrows
   public final InputStream getResourceAsStream(String path) {
      Intrinsics.checkNotNullParameter(path, "path");
      ClassLoader loader = ResourceLoader2.class.getClassLoader();
      if (loader == null) {
         return ClassLoader.getSystemResourceAsStream(path);
      } else {
         URL resource = loader.getResource(path);
         if (resource == null) {
            return null;
         } else {
            URLConnection connection = resource.openConnection();
            connection.setUseCaches(false);
            return connection.getInputStream();
         }
      }
   }
}
