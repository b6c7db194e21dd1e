/*
 * Injection entry point that receives the messaging service instance whose dependencies are to be
 * filled.
 */
package app.service;

import com.dralerex.wellemex.service.MasaFirebaseMessagingService;

public interface MessagingInjector {
		
		/**
		 * Injects the given service.
		 */
		void injectService(MasaFirebaseMessagingService service);
}
