/*
 * Process-wide registry of chunk uploaders, keyed by chunk directory name, with every method
 * synchronized on the class. removeStaleUploaders removes entries that belong to neither the
 * current instance directory nor a running uploader.
 */
package io.repro.android.eventchunk;

import io.repro.android.DateFormatter;
import io.repro.android.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EventChunkUploaderList {
  // key: chunk directory name, value: EventChunkUploader
  public static final Map<String, EventChunkUploader> uploaders = new HashMap<>();

  public synchronized static EventChunkUploader getUploader(String id) {
    return uploaders.get(id);
  }

  public synchronized static void putUploader(String id, EventChunkUploader uploader) {
    uploaders.put(id, uploader);
  }

  public synchronized static void removeUploader(String id) {
    uploaders.remove(id);
  }

  public synchronized static void removeStaleUploaders() {
    File currentInstanceDir = DateFormatter.getCurrentInstanceDir();
    String instanceDirName = null;
    if (currentInstanceDir != null) {
      instanceDirName = currentInstanceDir.getName();
    }

    Iterator<Map.Entry<String, EventChunkUploader>> iterator
      = uploaders.entrySet().iterator();

    while(iterator.hasNext()) {
      Map.Entry<String, EventChunkUploader> entry = iterator.next();

      String id = entry.getKey();
      // When there is no current instance directory, instanceDirName stays null and no key
      // matches, so only the running check can keep an entry.
      if (id != null && id.equals(instanceDirName)) {
        continue; // associated instance still exists. keep it as is.
      }

      EventChunkUploader uploader = entry.getValue();
      if (uploader != null && uploader.isRunning()) {
        continue; // uploader is running. skip it.
      }

      Logger.debug("EventChunkUploaderList: will delete old chunk uploader, name: " + id);
      // Removing through the iterator avoids the ConcurrentModificationException that
      // uploaders.remove would cause during iteration.
      iterator.remove();
    }
  }
}
