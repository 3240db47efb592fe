// Stand-in for comScore's Configuration: the publisher clients added.
package com.comscore;

import java.util.ArrayList;
import java.util.List;

public class Configuration {
    public final List<PublisherConfiguration> clients = new ArrayList<>();

    public void addClient(PublisherConfiguration client) {
        clients.add(client);
    }
}
