/*
 * Background task that builds a new host set from the bundled asset and then the user hosts file,
 * and assigns the finished set to owner.hosts. A source that fails to read just adds nothing.
 */
package com.quarolix.browser.adblock;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import com.z28j.mango.task.BackgroundTask;

class HostsLoadTask extends BackgroundTask {
    final AdBlockManager owner;

    HostsLoadTask(AdBlockManager owner) {
        this.owner = owner;
    }

    @Override
    public Object doInBackground() {
        Set<String> set = new HashSet<>();
        owner.loadHostsFromAssets(set, "adblock/hosts.txt");
        File hostsFile = owner.getHostsFile();
        if (hostsFile != null) {
            owner.loadHosts(set, hostsFile);
        }

        owner.hosts = set;
        return null;
    }
}
