/*
 * Maps every outcome a web service in this parking system can report to a numeric status code.
 * Each code carries an internal description and user-facing messages in Portuguese, English and
 * Spanish. Each constant stores its values in final fields set once by the constructor. Callers go
 * from a code, given as an int or as text, back to its constant through the two static lookups.
 * Those lookups return GENERIC_ERROR when nothing matches. A constant then supplies its message
 * for a Locale through the locale method, which falls back to English.
 */
package ptsi.mobileparking.businessintegration.enumerations;

import java.io.Serializable;
import java.util.Locale;

/**
 * Enum constants are serialized by name, so renaming a constant breaks any stored or transmitted
 * form that uses the old name, while changing its numeric code does not.
 */
public enum WebServiceResult implements Serializable {

    /**
     * Codes 200 to 422 reuse the standard HTTP status numbers; the codes from 1000 upward are
     * specific to this application and are grouped in thousands by area.
     */
    SUCCESS(200, "Pedido efetuado sucesso",//
            "O seu pedido foi efetuado com sucesso.",//
            "The service was successfully executed.",//
            "La solicitud ha sido realizada con éxito"),//
    /**
     * Shares all three user-facing labels with SUCCESS, so a client shown only the localized
     * message cannot tell 200, 201 and 204 apart; only getStatusCode or getDescription separates
     * them.
     */
    SUCCESS_CREATED(201, "Recurso criado com sucesso",//
            "O seu pedido foi efetuado com sucesso.",//
            "The service was successfully executed.",//
            "La solicitud ha sido realizada con éxito"),//
    NO_CONTENT(204, "Sem conteúdo",//
            "O seu pedido foi efetuado com sucesso.",//
            "The service was successfully executed.",//
            "La solicitud ha sido realizada con éxito"),//
    /**
     * Carries the same three localized labels as INVALID_REQUEST (1001) but a different code, so
     * lookups by 400 and by 1001 give distinct constants with identical user text.
     */
    BADREQUEST(400, "Pedido inválido", //
            "O pedido de estacionamento não é válido.",//
            "The parking request is not valid.",//
            "La solicitud de aparcamiento no es válido."),//
    /**
     * For 401, 403 and 404 the description names the real condition, but the localized labels show
     * a generic "temporarily unavailable" text; code that needs the precise reason must read
     * getDescription or getStatusCode rather than the message.
     */
    UNAUTHORIZED(401, "Acesso não autorizado", //
            "O serviço encontra-se temporariamente indisponível.",//
            "The service is temporarily unavailable.",//
            "El servicio está temporalmente indisponible."),//
    FORBIDDEN(403, "Acesso proibido",//
            "O serviço encontra-se temporariamente indisponível.",//
            "The service is temporarily unavailable.",//
            "El servicio está temporalmente indisponible."),//
    NOT_FOUND(404, "Não encontrado",//
            "O serviço encontra-se temporariamente indisponível.",//
            "The service is temporarily unavailable.",//
            "El servicio está temporalmente indisponible."),//
    /**
     * 422 is the only HTTP-range entry whose labels ask the user to retry later, which
     * distinguishes it from the generic unavailable wording used by 401 to 404.
     */
    UNPROCESSABLE_ENTITY(422, "Erro de processamento", //
            "Ocorreu um erro ao processar o seu pedido de estacionamento. Por favor tente novamente mais tarde.",//
            "An error occured while processing your parking request. Please try again later.",//
            "Se ha producido un error al procesar su pedido de aparcamiento. Por favor inténtelo de nuevo más tarde."),//
    // ------------------------------------------------------------------------
    // Códigos de retorno específicos:
    GENERIC_ERROR(1000, "Erro genérico ou não caracterizado",//
            "O serviço encontra-se temporariamente indisponível.",//
            "The service is temporarily unavailable.",//
            "El servicio está temporalmente indisponible."),//
    INVALID_REQUEST(1001, "Pedido inválido",//
            "O pedido de estacionamento não é válido.",//
            "The parking request is not valid.", //
            "La solicitud de aparcamiento no es válido."),//
    /**
     * Its Portuguese label is longer than its English and Spanish ones, which only say the service
     * is unavailable, so the three messages are not exact translations.
     */
    SERVICE_UNAVAILABLE(1002, "Serviço indisponível",//
            "Lamentamos mas o sistema está temporariamente indisponível. Por favor tente mais tarde.",//
            "The service is temporarily unavailable.",//
            "El servicio está temporalmente indisponible."),//
    // ------------------------------------------------------------------------
    // Erros mobile parking:
    INVALID_PARK(1011, "Parque inválido ou não autorizado",//
            "Parque inválido ou não autorizado.",//
            "Invalid or unauthorized park",//
            "Parque no válido o no autorizado."),//
    INVALID_ZONE(1012, "Zona ou subzona inválida ou não autorizado",//
            "Zona ou subzona inválida. Por favor verifique os dados submetidos.",//
            "The zone or subzone is invalid or unauthorized.",//
            "Zona o subzona no válida o no autorizado."),//
    /**
     * Together with NO_PARKING_IN_COURSE (1014), this forms a pair: one reports that a parking is
     * already running, and the other reports that none is running to act on.
     */
    PARKING_IN_COURSE(1013, "Existe um estacionamento em curso",//
            "Existe um estacionamento em curso", //
            "There is already an existing parking for the supplied license plate and zone.", //
            "Ya existe un aparcamiento en curso para la matrícula y zona indicadas."),//
    NO_PARKING_IN_COURSE(1014, "Não existe um estacionamento em curso",//
            "Não existe um estacionamento em curso", //
            "No existing parking found.", //
            "No existe un aparcamiento en curso."),//
    /**
     * The description says the waiting period between consecutive parkings has not yet ended, even
     * though the constant name speaks of expiry; go by the text when choosing this result.
     */
    TIME_BTW_EXPIRED(1015, "Período de carência entre estacionamentos não expirou", //
            "O período de carência entre estacionamentos ainda não expirou. Por favor aguarde que o mesmo termine.",//
            "The period between parkings has not expired",//
            "Período de carencia entre aparcamientos no ha expirado."),//
    MIN_TIME_REQUIRED(1016, "Não cumpre o tempo mínimo de estacionamento",//
            "O tempo de estacionamento é inferior ao permitido. Por favor introduza uma duração válida.", //
            "The request duration must be greater than the minimum parking period", //
            "La solicitud no cumple el tiempo mínimo de aparcamiento."),//
    MAX_TIME_EXCEEDED(1017, "Excede o tempo máximo de estacionamento",//
            "O tempo de estacionamento é superior ao permitido. Por favor introduza uma duração válida.", //
            "The request exceeds the maximum parking period",//
            "La solicitud excede el tiempo máximo de aparcamiento."),//
    CONFLICT(1018, "Conflito com pedido em curso",//
            "Houve um conflito entre pedidos. Por favor tente mais tarde.",//
            "There is a conflict with an existing parking.",//
            "Existe conflicto con solicitud de aparcamiento en curso."),//
    /**
     * Unlike its neighbours, this line ends without the trailing line-comment marker; the entry is
     * still an ordinary constant separated by the comma.
     */
    PARKING_UNAUTHORIZED(1019, "Pagamento de estacionamento em período não autorizado",//
            "Pagamento de estacionamento em período não autorizado.", //
            "The period is unauthorized.",//
            "El período no está autorizado."),
    PARKING_INVALID_TIME(1020, "Pedido de estacionamento com hora fim inferior à hora actual",//
            "Pedido de estacionamento com hora fim inferior à hora actual.", //
            "The parking request has end time before the current time", //
            "La solicitud de aparcamiento posee hora de fin inferior a la hora actual."),//
    /**
     * Reports a free-of-charge period as an outcome code, so a caller that treats every non-2xx
     * code as a failure would also treat this informational case as one.
     */
    PARKING_FREE_OF_CHARGE(1021, "Período de estacionamento gratuito.",//
            "Período de estacionamento gratuito.",//
            "The parking period is free of charge.",//
            "El período de aparcamiento es gratuito."),//
    
    NOTIFICATION_PROCESSING_ERROR(1022, "Erro ao processar notificação",//
            "Erro ao processar notificação",//
            "Error processing notification.",//
            "Error al procesar notificación."),//
    CHARGING_ERROR(1023, "Erro de tarifação",//
            "Erro de tarifação",//
            "Pricing error.", //
            "Error de tarifa."),//
    PAYMENT_PROCESSING_ERROR(1024, "Erro ao processar pagamento",//
            "Erro ao processar pagamento", //
            "An error occurred while processing your payment.",//
            "Se ha producido un error al procesar el pago."),//
    /**
     * Code 1025 is a balance check on the payment path; GetWebServiceResult(1025) and
     * GetWebServiceResult("1025") both resolve here.
     */
    NOT_ENOUGH_BALANCE(1025, "Saldo insuficiente para efectuar pagamento",//
            "Não possui saldo suficiente para efetuar a operação",//
            "Your have insufficient funds to perform the request.", //
            "No posee saldo suficiente para efectuar la operación."),//
    NOT_ENOUGH_INFORMATION_FOR_PAYMENMT(1026, "Falta de informação para efectuar tarifação",//
            "Informação insuficiente para tarifação",//
            "Insufficient information for billing.", //
            "Información insuficiente para tarifa."),//
    PAYMENT_NOT_ALLOWED(1027, "Erro no canal de pagamento. Pagamento não permitido.",//
            "Pagamento não permitido",//
            "Payment not allowed", //
            "Pago no permitido."),//
    /**
     * Refers to a parking started without a set end; it is paired with the 1029 entry, which
     * reports that no such open-ended parking exists to stop.
     */
    EXISTING_CONTINUOUS_PARKING(1028, "Existe um estacionamento sem fim definido em curso", //
            "Já existe um estacionamento sem fim definido em curso.", //
            "There already is a started parking underway", //
            "Ya existe un aparcamiento sin fin definido en curso."),//
    NO_CONTIUNOUS_PARKINGS_AVAILABLE(1029, "Não existe um estacionamento sem fim definido em curso",//
            "Não existe um estacionamento sem fim definido em curso", //
            "There are no started parkings available to stop",//
            "No existe un aparcamiento sin fin definido en curso."),//
    VALUE_IS_BELOW_MINIMUM(1030, "Valor a pagar é inferior ao mínimo permitido.", //
            "Valor a pagar é inferior ao mínimo permitido.", //
            "The value to pay is less than the minimum required.",//
            "Valor a pagar es inferior al mínimo permitido."),//
    /**
     * The message names the HH:MM format the duration is expected in, so clients can show it
     * directly beside a duration input.
     */
    DURATION_IS_NULL(1031, "Tempo de estacionamento (HH:MM) não pode ser nulo.", //
            "Tempo de estacionamento (HH:MM) não pode ser nulo.", //
            "Parking duration (HH:MM) cannot be null.",//
            "Tiempo de estacionamiento (HH:MM) no puede estar vacío."),//
    /**
     * Stopping a parking requires the same phone that started it; this code reports a stop
     * attempted from a different one.
     */
    DIFFERENT_MOBILE_START_STOP(1032, "O estacionamento deve ser terminado com o mesmo telemovel que foi iniciado.", //
            "O estacionamento deve ser terminado com o mesmo telemovel que foi iniciado", //
            "It should be used for stopping the parking, the same mobile used for starting the parking", //
            "Aparcamiento debe ser completado con el mismo teléfono móvil que se inició."),//
    /**
     * Code 1033 has the same English meaning as SERVICE_UNAVAILABLE (1002), but its Portuguese and
     * Spanish wording differs, so the two are not interchangeable in localized output.
     */
    SERVICE_TEMPORARILY_UNAVAILABLE(1033, "Serviço temporariamente indisponível.",//
            "Serviço temporariamente indisponível.", //
            "Service temporarily unavailable.",//
            "Servicio no disponible temporalmente."),//
    // ------------------------------------------------------------------------
    // Erros user management:
    INVALID_EMAIL(2001, "Endereço de e-mail inválido.", //
            "Endereço de e-mail inválido.", //
            "Invalid email address.",//
            "La dirección de e-mail no es válida."),//

    INVALID_CLIENT_NAME(2002, "Nome de cliente inválido.", //
            "Nome de cliente inválido.",//
            "Invalid client name.", //
            "El nombre de cliente no es válido."),//
    INVALID_NIF(2003, "NIF de cliente inválido.",//
            "NIF de cliente inválido.",//
            "Invalid tax identification number.",//
            "El NIF de cliente no es válido."),//
    /**
     * The English and Spanish labels speak only of invalid credentials, while the Portuguese label
     * names the password directly.
     */
    INVALID_PASSWORD(2004, "Password de cliente inválida.", //
            "Password de cliente inválida.",//
            "The provided credentials are invalid.", //
            "Las credenciales no son válidas."),//
    INVALID_CONFIRMATION_TOKEN(2005, "Token de confirmação de password de cliente inválido.",//
            "Token de confirmação de password de cliente inválido.",//
            "The client`s password confirmation token is invalid", //
            "Token de confirmación de palabra-clave de cliente no es válido."),//
    INVALID_RESET_TOKEN(2006, "Token para efectuar o reset da password do cliente inválido.",//
            "Token para efectuar o reset da password do cliente inválido.", //
            "The client`s password reset token is invalid",//
            "Token para efectuar el reset de la palabra-clave del cliente no es válido."),//
    /**
     * Differs from INVALID_PASSWORD (2004): this one concerns the current password, as given when
     * changing it, not the password used to log in.
     */
    INVALID_CURRENT_PASSWORD(2007, "Password atual do cliente inválida.",//
            "Password atual do cliente inválida.",//
            "The client´s current password is invalid.",//
            "Palabra-clave actual del cliente no es válida."),//
    ERROR_CREATING_WALLET(2008, "Erro ao criar wallet associada ao cliente.",//
            "Erro ao criar wallet associada ao cliente.", //
            "Error creating wallet for client",//
            "Error al crear cartera virtual asociada al cliente."),//
    INVALID_LICENSE_PALTE(2009, "Matrícula inválida.", //
            "Matrícula inválida.",//
            "Invalid license plate.", //
            "La matrícula no es válida."),//
    INVALID_START_DATE(2010, "Data de início inválida.",//
            "Data de início inválida.", //
            "Invalid start date.", //
            "La fecha de inicio no es válida."),//
    INVALID_END_DATE(2011, "Data de fim inválida.", //
            "Data de fim inválida.",//
            "Invalid end date.", //
            "La fecha de fin no es válida."),//
    INVALID_PHONE_STATUS(2012, "Estado do telemóvel inválido.",//
            "Estado do telemóvel inválido.", //
            "Your associated phone status is invalid.",//
            "El estado del teléfono móvil no es válido."),//
    INVALID_WALLET(2013, "Wallet inválida.", //
            "Wallet inválida.",//
            "Your account is invalid.", //
            "Su cuenta no es válida."),//
    INVALID_PHONE_NUMBER(2014, "Número de telemóvel inválido.", //
            "Número de telemóvel inválido.",//
            "Your phone number is invalid.", //
            "El número de teléfono móvil no es válido."),//
    INVALID_CLIENT(2015, "Cliente inválido.",//
            "Cliente inválido.", //
            "Invalid client.",//
            "Cliente no válido."),//
    INVALID_REMAINING_END_TIME(2016, "Tempo até ao fim do estacionamento inválido.",//
            "Tempo até ao fim do estacionamento inválido.", //
            "Invalid remaining time until end of parking.",//
            "Tiempo hasta el fin del aparcamiento no es válido."),//
    INVALID_NOTIFICATION_CODE(2017, "Código de notificação inválido.", //
            "Código de notificação inválido.",//
            "Invalid notification code.", //
            "Código de notificación no es válido."),//
    INVALID_CLIENT_STATE(2018, "Estado de cliente inválido.",//
            "Estado de cliente inválido.", //
            "Invalid client state.", //
            "Estado de cliente no es válido."),//
    /**
     * No constant uses 2019, so GetWebServiceResult(2019) finds no match and returns
     * GENERIC_ERROR.
     */
    INVALID_GRAPHIC_TYPE(2020, "Tipo de gráfico inválido.", //
            "Tipo de gráfico inválido.",//
            "Invalid graphic type.", //
            "Tipo de gráfico no es válido."),//
    /**
     * The Portuguese and Spanish labels are the same text here because the word is spelled
     * identically in both languages.
     */
    NON_EXISTING_ZONE(2021, "Zona inexistente.", //
            "Zona inexistente.", //
            "Non-existing zone.", //
            "Zona inexistente."),//
    ACCESS_DENIED(2022, "Acesso negado.", //
            "Acesso negado.", //
            "Access Denied.", //
            "Acceso negado."),//
    /**
     * Reports that a phone number is already assigned, the uniqueness rule on phone numbers across
     * clients.
     */
    MSISDN_ALREADY_EXISTS(2023, "O numero de telemóvel já se encontra atribuído.", //
            "O numero de telemóvel já se encontra atribuído.", //
            "The mobile number is already assigned.", //
            "El número de teléfono móvil ya está asignado."),//
    // ------------------------------------------------------------------------
    // Associação de telemóveis e activação de contas
    INVALID_PAYMENT_CHANNEL(3001, "Identificador do canal de pagamento inválido.",//
            "Identificador do canal de pagamento inválido.", //
            "An error occurred while associating your mobile phone number.",//
            "Se ha producido un error al asociar su teléfono móvil."),//
    /**
     * The description speaks of a wrong confirmation token, but all three labels call it a
     * confirmation code, which is the wording users see.
     */
    INVALID_PHONE_CONFIRMATION_TOKEN(3002, "Token de confirmação de telemovel errado", //
            "O código de confirmação é inválido.", //
            "Invalid confirmation code.",//
            "El código de confirmación no es válido."),//
    /**
     * Stops the removal of a client's last phone, because a client must keep at least one phone
     * linked.
     */
    INSUFICIENT_CLIENT_PHONES(3003, "Cliente tem de estar associado a pelo menos um telemóvel", //
            "Cliente tem de estar associado a pelo menos um telemóvel.", //
            "There must be at least one mobile phone associate with your account.", //
            "Debe tener por lo menos un teléfono móvil asociado."),//
    // ------------------------------------------------------------------------
    // Erros na tecnologia wallet
    WALLET_TOPING_ERROR(4001, "Erro a carregar wallet", //
            "Ocorreu um erro ao carregar a carteira. Por favor tente novamente mais tarde.",//
            "There was an error toping up your wallet balance. Please try again later.",//
            "Se ha producido un error al recargar la cartera. Por favor inténtelo de nuevo más tarde."),//
    /**
     * From 4001 to 4004, each wallet operation (top-up, creation, balance query, payment) has its
     * own code, and all four labels ask the user to retry later.
     */
    WALLET_CREATE_ERROR(4002, "Erro ao criar a wallet",//
            "Ocorreu um erro ao criar a sua carteira. Por favor tente novamente mais tarde.",//
            "There was an error creating your wallet. Please try again later.",//
            "Se ha producido un error al crear su cartera. Por favor inténtelo de nuevo más tarde."),//
    WALLET_CONSULT_ERROR(4003, "Erro ao consultar o saldo da wallet",//
            "Ocorreu um erro ao consultar o saldo da sua carteira. Por favor tente novamente mais tarde.",//
            "There was an error consulting your wallet balance. Please try again later.", //
            "Se ha producido un error al consultar el saldo de su cartera. Por favor inténtelo de nuevo más tarde."),//
    WALLET_USE_ERROR(4004, "Erro ao efetuar pagamento por wallet",//
            "Ocorreu um erro ao efetuar o pagamento com a sua carteira. Por favor tente novamente mais tarde.",//
            "There was an error using your wallet as payment method. Please try again later.",//
            "Se ha producido un error al efectuar el pago con su cartera. Por favor inténtelo de nuevo más tarde."),//
    /**
     * The phone must be in an active state before wallet operations proceed; INVALID_PHONE_STATUS
     * (2012) is a separate, more general status code.
     */
    CELLPHONE_MUST_BE_ACTIVE(4005, "Telemóvel tem que estar ativo", //
            "O telemóvel tem que estar ativo.",//
            "The mobile phone must be active.", //
            "Teléfono móvil debe estar activo."),//
    INVALID_PAYMENT_CHANNEL_DATA(4006, "Informação do canal de pagamento invalida",//
            "Ocorreu um erro ao processar a informação de pagamento.", //
            "The was an error processing the payment information.",//
            "Información del canal de pago no válida."),//
    INVALID_MB_PHONE_CODE(4007, "Numero do telecodigo do mbphone inválido", //
            "O código MBPhone é inválido.",//
            "The MBPhone code is invalid", //
            "El código MBPhone no es válido."),//
    INVALID_MB_PHONE_ACCOUNT_ID(4008, "Numero de sequencia do mbphone inválido",//
            "O número de conta MBPhone é inválido.", //
            "The MBPhone account id is invalid",//
            "El número de cuenta MBPhone no es válido."),//
    INVALID_MB_PHONE_NOT_ACTIVE(4009, "O servico mbphone nao esta subscrito para o seu numero de telemovel", //
            "O serviço MBPhone não se encontra ativo para o número fornecido.", //
            "The MBPhone service is not active for the specified number.",//
            "El servicio MBPhone no está activo para el número especificado."),//
    /**
     * Codes 4010 and 4011 cover crediting and debiting the wallet, and their labels repeat the
     * description almost word for word.
     */
    ERROR_CREDITING_WALLET(4010, "Erro a creditar a wallet.", //
            "Erro a creditar a wallet.",//
            "Error crediting the wallet.", //
            "Error acreditar la cartera."),//
    ERROR_DEBITING_WALLET(4011, "Erro a debitar a wallet.", //
            "Erro a debitar a wallet.",//
            "Error debiting the wallet.", //
            "Error cargando la cartera."),//
    OPERATION_NOT_ALLOWED_BY_OPERATOR_MBPHONE_CHANNEL(4012, "Operacao nao permitida pelo operador para o canal mbphone.", //
            "Operacao nao permitida pelo operador para o canal mbphone.",//
            "Operation not allowed by the operator for the mbphone channel.", //
            "Operación no permitida por el operador para el canal mbphone."),//
    RECHARGE_OPERATION_NOT_ALLOWED(4013, "Operacao de recarga nao autorizada.", //
            "Operacao de recarga nao autorizada.",//
            "Recharge operation not allowed.", //
            "Operacion de la recarga no autorizado."),//
    /**
     * No constant uses 4014, so a lookup for 4014 falls back to GENERIC_ERROR; codes 4015 and 4016
     * separate a failed charge from one that took too long.
     */
    SUBSCRIPTION_CHARGE_FAILED(4015, "Não foi possível iniciar o estacionamento. Verifique o saldo da MEO Wallet ou do seu cartão.", //
            "Não foi possível iniciar o estacionamento. Verifique o saldo da MEO Wallet ou do seu cartão.",//
            "Could not start the parking. Check the balance of MEO Wallet or your card.", //
            "No se pudo iniciar el aparcamiento. Compruebe el saldo de su MEO Wallet o su tarjeta."),//
    SUBSCRIPTION_CHARGE_TIMEOUT(4016, "Não foi possível iniciar o estacionamento. A transação financeira não foi executada no tempo esperado.", //
            "Não foi possível iniciar o estacionamento. A transação financeira não foi executada no tempo esperado.",//
            "Could not start the parking. The financial transaction is taking too long to be processed.",//
            "No se pudo iniciar el aparcamiento. La transacción financiera está tardando demasiado a procesar."),//
    /**
     * Codes 4017 to 4024 carry the external wallet service's name in their text, so these messages
     * reach users naming that service rather than a neutral wording.
     */
    MEOWALLET_DOWN_FOR_MAINTENACE(4017, "MEO Wallet encontra-se em manutencao. Tente mais tarde.",//
            "MEO Wallet encontra-se em manutencao. Tente mais tarde.",//
            "MEO Wallet is down for maintenance! Try Again Later.", //
            "MEO Wallet está en mantenimiento! Inténtalo de nuevo más tarde."),//
    MEOWALLET_SERVICE_UNAVAILABLE(4018, "MEO Wallet - O serviço encontra-se indisponivel! Tente mais tarde.",//
            "MEO Wallet - O serviço encontra-se indisponivel! Tente mais tarde.",//
            "MEO Wallet - The service is unavailable at the moment. Try Again Later.", //
            "MEO Wallet - El servicio no está disponible! Inténtalo de nuevo más tarde."),//
    MEOWALLET_INVALID_MINIMUM_AMOUNT(4019, "MEO Wallet - Valor minimo inválido.", //
            "MEO Wallet - Valor mínimo inválido.", //
            "MEO Wallet - Invalid minimum amount.", //
            "MEO Wallet - Invalid monto minimo."),//
    MEOWALLET_PAYMENT_EXCEEDS_MAXIMUM_AMOUNT(4020, "MEO Wallet - O pagamento excede o montante maximo permitido.",//
            "MEO Wallet - O pagamento excede o montante maximo permitido.",//
            "MEO Wallet - The payment exceeds the max amount permitted.",//
            "MEO Wallet - Pago excede el monto máximo permitido."),//
    MEOWALLET_EXCEEDS_MAXIMUM_AMOUNT(4021, "MEO Wallet - Excedido o montante maximo.", //
            "MEO Wallet - Excedido o montante maximo.",//
            "MEO Wallet - Exceeds the maximum amount.",//
            "MEO Wallet - Excedido el monto máximo."),//
    /**
     * Despite the generic-sounding name, the labels state that the parking could not be started,
     * so this code is specific to the start-of-parking payment.
     */
    MEOWALLET_GENERIC_ERROR(4022, "Não foi possível iniciar o estacionamento. Não foi possivel processar o pagamento.", //
            "Não foi possível iniciar o estacionamento. Não foi possivel processar o pagamento.", //
            "Could not start the parking. There was a problem with the payment.",//
            "No se pudo iniciar el aparcamiento. No se puede procesar el pago."),//
    /**
     * Its labels speak of the payment service in general, without naming the wallet service that
     * the neighbouring 4017 to 4024 entries mention.
     */
    ERROR_MEOWALLET_PAYMENT(4023, "O serviço de pagamento encontra-se indisponivel. Tente mais tarde.",//
            "O serviço de pagamento encontra-se indisponivel. Tente mais tarde.", //
            "The payment service is unavailable. Try Again Later",//
            "El servicio de pago no está disponible. Inténtalo de nuevo más tarde."),//
    MEOWALLET_INVALID_STATUS_FOR_OPERATION(4024, "MEO Wallet - Estado atual do recurso não permite a operação solicitada.",//
            "MEO Wallet - Estado atual do recurso não permite a operação solicitada.",//
            "MEO Wallet - Current state of the resource doesn't allow the operation requested", //
            "MEO Wallet - Estado actual del recurso no permite la operación solicitada."),//
    // ------------------------------------------------------------------------
    // Autenticação:
    ALREADY_AUTHENTICATED(5001, "Já está autenticado",//
            "Não é possível realizar a operação, pois já se encontra autenticado.",//
            "Cannot execute the operation, because you are already authenticated",//
            "Ya está autenticado"),//
    /**
     * The name speaks of registration, but the English and Portuguese labels only ask for
     * authentication, and the Spanish one offers either.
     */
    REGISTRATION_REQUIRED(5002, "Precisa de se registar ou autenticar para continuar.",//
            "É necessário autenticação no sistema para prosseguir.",//
            "You must be authenticated to proceed.",//
            "Necesita registrarse o autenticarse para continuar."),//
    /**
     * ACCOUNT_CONFIRMATION_REQUIRED (5003) and ACCOUNT_NOT_YET_ACTIVE (5008) both point the user
     * to email confirmation; they are separate codes so callers can tell them apart.
     */
    ACCOUNT_CONFIRMATION_REQUIRED(5003, "Tem que confirmar a sua conta",//
            "Tem que confirmar a sua conta para prosseguir. Verifique o seu email.",//
            "You must confirm your account to proceed. Check your email.",//
            "Debe confirmar su cuenta para seguir. Revise su correo electrónico."),//
    ACCOUNT_BLOCKED(5004, "A sua conta esta bloqueada", //
            "A sua conta encontra-se bloqueada. Por favor contacte o suporte técnico.", //
            "Your account is blocked. Please contact the technical support.", //
            "Su cuenta está bloqueada. Por favor contacte el soporte/ayuda técnica."),//
    /**
     * Names neither the email nor the password alone as wrong, so a failed login does not reveal
     * which part was invalid.
     */
    INVALID_EMAIL_OR_PASSWORD(5005, "Password ou email inválido",//
            "Email ou palavra-chave inválido.", //
            "Invalid email or password.", //
            "Email o palabra-clave no válido."),//
    /**
     * Covers a token that was refused, while SESSION_EXPIRED (5007) covers one that has lapsed;
     * the two codes let clients choose between retrying and logging in again.
     */
    INVALID_AUTHENTICATION_TOKEN(5006, "Token de autenticação inválido",//
            "O seu token de antenticação não foi aceite.", //
            "Your athentication token was refused.", //
            "Su token de autenticación no ha sido aceptada."),//
    SESSION_EXPIRED(5007, "A sua sessão expirou, por favor efetue novamente a autenticação", //
            "A sua sessão expirou. Por favor autentique-se novamente.", //
            "Your session expired. Please log in again.",//
            "Su sesión ha expirado. Por favor autentíquese de nuevo."),//
    /**
     * This is the last constant and ends with the semicolon; a new entry must be added before it,
     * with this line's semicolon turned into a comma.
     */
    ACCOUNT_NOT_YET_ACTIVE(5008, "A sua conta ainda não foi activada",//
            "A sua conta foi criada, mas ainda não se encontra ativa. Por favor verique o seu email para proceder à confirmação.",//
            "Your account was created, but it is not yet active. Please check your email to confirm your account.",//
            "Su cuenta ha sido creada, pero aún no está activa.");

    /**
     * Lookups by code return the first constant in declaration order that matches, so each code
     * should appear only once; the codes declared here are all distinct.
     */
    private final int statusCode;
    /**
     * The description is internal Portuguese text returned by getDescription and toString; it is
     * never chosen by locale.
     */
    private final String description;
    /**
     * The three default labels are read only by getDefault_message_for_locale; no getter exposes
     * them singly.
     */
    private final String default_label_pt;
    private final String default_label_en;
    private final String default_label_es;

    /**
     * The description and all three labels are Strings passed by position. A constant that swaps
     * two of them still compiles and yields a message in the wrong language. Keep the order: code,
     * description, Portuguese, English, Spanish.
     */
    WebServiceResult(int statusCode, String description, //
            String default_label_pt, String default_label_en,//
            String default_label_es) {
        this.statusCode = statusCode;
        this.description = description;
        this.default_label_pt = default_label_pt;
        this.default_label_en = default_label_en;
        this.default_label_es = default_label_es;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Overriding toString does not affect valueOf or name(), which still use the constant
     * identifier, so parsing toString output back with valueOf would fail.
     */
    @Override
    public String toString() {
        // For PARKING_IN_COURSE this yields "1013: Existe um estacionamento em curso", the code
        // plus the internal description, not a localized label.
        return statusCode + ": " + description;
    }

    /**
     * Scans the constants in declaration order, so cost grows with the constant count. values()
     * returns a fresh array on each call. For example, 1013 returns PARKING_IN_COURSE, while 500
     * matches nothing and gets GENERIC_ERROR.
     */
    public static WebServiceResult GetWebServiceResult(int code) {
        for (WebServiceResult wsr : WebServiceResult.values()) {
            // Only the numeric code is compared, so the constant name and texts play no part in
            // the lookup.
            if (wsr.getStatusCode() == code) {
                return wsr;
            }
        }
        // not found: return GENERIC_ERROR
        return WebServiceResult.GENERIC_ERROR;
    }

    /**
     * Converte o código de status de uma string; devolve GENERIC_ERROR se a string não representar um número.
     */
    public static WebServiceResult GetWebServiceResult(String codeAsString) {
        // Integer.parseInt throws NumberFormatException for null, an empty string or text with
        // surrounding spaces, so " 1013" and null both return GENERIC_ERROR, while "+1013" parses
        // to 1013.
        int statusCode = WebServiceResult.GENERIC_ERROR.getStatusCode();
        try {
            // A number that parses but matches no constant, such as "2019", is caught later by the
            // int overload and also ends as GENERIC_ERROR.
            statusCode = Integer.parseInt(codeAsString);
        } catch (NumberFormatException nfe) {
            return WebServiceResult.GENERIC_ERROR;
        }
        // Because "1000" also resolves to GENERIC_ERROR, the result alone cannot tell a genuine
        // generic-error code from input that was unparseable or unknown.
        return GetWebServiceResult(statusCode);
    }

    /**
     * The language is chosen from the start of Locale.toString(), which begins with the language
     * code. For example, Locale("pt","BR") gives "pt_BR" and selects Portuguese. "es_MX" selects
     * Spanish.
     */
    public String getDefault_message_for_locale(Locale locale) {
        // English is the default for any locale that matches none of the three prefixes, for
        // example French "fr_FR" or Locale.ROOT, whose toString is empty.
        String message_default = default_label_en;

        // The null test must come first, because the later branches call toString on the locale
        // and would throw NullPointerException for null.
        if (locale == null) {
            message_default = default_label_en;
        } else if (locale.toString().startsWith("pt")) {
            message_default = default_label_pt;
        } else if (locale.toString().startsWith("en")) {
            message_default = default_label_en;
        } else if (locale.toString().startsWith("es")) {
            message_default = default_label_es;
        }

        return message_default;

    }

}
