/*
 * DashboardRequest calls this after saveDashboard, passing the same session, recharge bean and
 * balance strings it just saved.
 */
package fc;

import com.selvitro.model.RechargeBean;

import session.SessionStore;

/**
 * Told when the dashboard has brought fresh session values.
 */
public interface SessionCallback {
    void onSessionUpdated(SessionStore updatedSession, RechargeBean lastRecharge, String bal, String dmrbal);
}
