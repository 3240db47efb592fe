// Stand-in for comScore's Configuration: takes the publisher clients (nothing is sent).
package com.comscore;

public class Configuration {
    public void addClient(PublisherConfiguration client) {
    }
}
