package net.brimeza.api;

import app.data.event.CountEvent;
import app.data.event.PictureCountEvent;

import com.daldator.rtvo.data.model.ReturnBodyCheckVinReg;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns a VIN check result into events: PictureCountEvent with the body when the response is successful,
 * otherwise CountEvent with the error details.
 */
public class VinCheckFallbackCallback implements Callback<ReturnBodyCheckVinReg> {

    public VinCheckFallbackCallback(ApiClient apiClient) {}

    @Override
    public void onResponse(Call<ReturnBodyCheckVinReg> call, Response<ReturnBodyCheckVinReg> response) {
        if(response.isSuccessful()) {
            ReturnBodyCheckVinReg vehicle = response.body();
            EventBus.getDefault().post(new PictureCountEvent(vehicle));
        } else {
            EventBus.getDefault().post(new CountEvent(response.errorBody(), response.code()));
        }
    }

    @Override
    public void onFailure(Call<ReturnBodyCheckVinReg> call, Throwable t) {
        // With only a Throwable there are no details, so CountEvent is posted empty.
        EventBus.getDefault().post(new CountEvent());
    }

}
