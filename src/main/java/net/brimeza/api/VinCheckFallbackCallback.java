package net.brimeza.api;

import app.data.event.CountEvent;
import app.data.event.PictureCountEvent;

import com.daldator.rtvo.data.model.ReturnBodyCheckVinReg;

import h.a0;
import h.d_2;
import h.f_2;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns a VIN check result into events: PictureCountEvent with the body when response.a() holds,
 * otherwise CountEvent with the error details.
 */
public class VinCheckFallbackCallback implements f_2<ReturnBodyCheckVinReg> {

    public VinCheckFallbackCallback(ApiClient apiClient) {}

    @Override
    public void a(d_2<ReturnBodyCheckVinReg> call, a0<ReturnBodyCheckVinReg> response) {
        if(response.a()) {
            ReturnBodyCheckVinReg vehicle = response.b;
            vehicle.toString();
            EventBus.getDefault().post(new PictureCountEvent(vehicle));
        } else {
            EventBus.getDefault().post(new CountEvent(response.c, response.a.h));
        }
    }

    @Override
    public void b(d_2<ReturnBodyCheckVinReg> call, Throwable t) {
        // With only a Throwable there are no details, so CountEvent is posted empty.
        EventBus.getDefault().post(new CountEvent());
        t.toString();
    }

}
