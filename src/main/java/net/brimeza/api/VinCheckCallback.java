package net.brimeza.api;

import app.data.event.IndexEvent;
import app.data.event.PictureNumberEvent;

import com.daldator.rtvo.data.model.ReturnBodyCheckVinReg;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns a VIN check result into events: PictureNumberEvent with the body when the response is successful,
 * otherwise IndexEvent with the error details.
 */
public class VinCheckCallback implements Callback<ReturnBodyCheckVinReg> {

    public VinCheckCallback(ApiClient apiClient) {}

    @Override
    public void onResponse(Call<ReturnBodyCheckVinReg> call, Response<ReturnBodyCheckVinReg> response) {
        if(response.isSuccessful()) {
            ReturnBodyCheckVinReg vehicle = response.body();
            EventBus.getDefault().post(new PictureNumberEvent(vehicle));
        } else {
            EventBus.getDefault().post(new IndexEvent(response.errorBody(), response.code()));
        }
    }

    @Override
    public void onFailure(Call<ReturnBodyCheckVinReg> call, Throwable t) {
        // With only a Throwable there are no details, so IndexEvent is posted empty.
        EventBus.getDefault().post(new IndexEvent());
    }

}
