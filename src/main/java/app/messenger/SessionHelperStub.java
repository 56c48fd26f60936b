package app.messenger;

// CommandRouter의 내부 요청 클래스를 구현

public final class SessionHelperStub extends CommandRouter.BaseRequest {
	public SessionHelperStub(CommandRouter messengerService) {
		// This qualified superclass call ties the inner BaseRequest to the given CommandRouter. A
		// null argument throws NullPointerException.
		messengerService.super();
	}
}
