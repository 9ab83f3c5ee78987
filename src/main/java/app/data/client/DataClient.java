/*
 * Starts asynchronous vehicle lookups through the ApiClient fetched when this object is
 * constructed. A registration lookup is enqueued with a VinCheckFallbackCallback and a VIN lookup
 * with a VinCheckCallback, and each callback gets that same ApiClient.
 */
package app.data.client;

import net.brimeza.api.ApiClient;
import net.brimeza.api.VinCheckCallback;
import net.brimeza.api.VinCheckFallbackCallback;

public class DataClient {

    public static volatile DataClient instance;
    public ApiClient client = ApiClient.getInstance();

    /**
     * Method returning the sole instance of DataClient.
     * @return DataClient instance.
     */
    public static DataClient getInstance() {
        // The unlocked first check skips locking once an instance exists; the second check inside
        // the lock stops two threads from both constructing one.
        if (instance == null) {
            synchronized (DataClient.class) {
                if (instance == null) {
                    instance = new DataClient();
                }
            }
        }
        return instance;
    }

    public void checkVehicleByRegistration(String registration) {
        client.vehicleService.checkVehicleByRegistration(registration).enqueue(new VinCheckFallbackCallback(client));
    }

    public void checkVehicleByVin(String vin) {
        client.vehicleService.checkVehicleByVin(vin).enqueue(new VinCheckCallback(client));
    }
}
