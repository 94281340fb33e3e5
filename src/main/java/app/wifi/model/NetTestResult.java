/*
 * A serializable record of one network test: name, type, public and internal IP, delay, average
 * and maximum speed, DNS delay and a quality level. The fields are public; the few accessors only
 * get or set them.
 */
package app.wifi.model;

import java.io.Serializable;

public class NetTestResult implements Serializable {
    public long id;
    public String time;
    public String netName;
    public String netType;
    public String ip;//公网IP
    public String innerIp;//内网ip
    public int netDelay;//网络延迟
    public int averageSpeed;//平均速度
    public int maxSpeed;//最大速度
    public int dnsDelay;//DNS的延迟

    public int rankLevel;//网络质量

    public void setNetDelay(int netDelay) {
        this.netDelay = netDelay;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setAverageSpeed(int averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

}
