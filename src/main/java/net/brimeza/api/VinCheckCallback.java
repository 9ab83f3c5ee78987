package net.brimeza.api;

import app.data.event.IndexEvent;
import app.data.event.PictureNumberEvent;

import com.daldator.rtvo.data.model.ReturnBodyCheckVinReg;

import h.a0;
import h.d_2;
import h.f_2;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns a VIN check result into events: PictureNumberEvent with the body when response.a() holds,
 * otherwise IndexEvent with the error details.
 */
public class VinCheckCallback implements f_2<ReturnBodyCheckVinReg> {

    public VinCheckCallback(ApiClient apiClient) {}

    @Override
    public void a(d_2<ReturnBodyCheckVinReg> call, a0<ReturnBodyCheckVinReg> response) {
        if(response.a()) {
            ReturnBodyCheckVinReg vehicle = response.b;
            vehicle.toString();
            EventBus.getDefault().post(new PictureNumberEvent(vehicle));
        } else {
            EventBus.getDefault().post(new IndexEvent(response.c, response.a.h));
        }
    }

    @Override
    public void b(d_2<ReturnBodyCheckVinReg> call, Throwable t) {
        // With only a Throwable there are no details, so IndexEvent is posted empty.
        EventBus.getDefault().post(new IndexEvent());
        t.toString();
    }

}
